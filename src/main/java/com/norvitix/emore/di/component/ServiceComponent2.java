/*
 * Builds the injector that gives a ConnectionManager its PublishPresenter. initialize() creates
 * five uncached adapters over the AppComponent and passes them in a fixed order with the
 * CommentModule2 to CommentModuleFactory. It caches that provider with DoubleCheck and feeds it to
 * the ConnectionManager's MembersInjector. Every ConnectionManager injected by one component
 * instance shares the same presenter, and the Builder must be given both the module and the
 * AppComponent before build().
 */
package com.norvitix.emore.di.component;

import android.content.Context;

import com.norvitix.emore.api2.CommentApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.datasource.DraftDataSource;
import com.norvitix.emore.datasource.UploadImageResponseDataSource;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.provider.CommentModule2;
import com.norvitix.emore.di.provider.CommentModuleFactory;
import com.norvitix.emore.presenter.PublishPresenter;
import com.norvitix.emore.service.manager.ConnectionManager;
import com.norvitix.emore.service.manager.ConnectionManagerMembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class ServiceComponent2 implements ServiceInjector {
  /**
   * Field order here differs from assignment order: contextProvider is declared last but is
   * assigned first and passed first to the factory.
   */
  private Provider<StatusApi> statusApiProvider;

  private Provider<CommentApi> commentApiProvider;

  private Provider<DraftDataSource> draftDataSourceProvider;

  /**
   * Holds the uploadImageRepository() adapter, which is the last argument to
   * CommentModuleFactory.create.
   */
  private Provider<UploadImageResponseDataSource> fourthProvider;

  /**
   * Holds the cached PublishPresenter provider, which yields one instance per component.
   */
  private Provider<PublishPresenter> repositoryProvider;

  private MembersInjector<ConnectionManager> injectorProvider;

  private Provider<Context> contextProvider;

  private ServiceComponent2(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // All five adapters must be assigned before the factory call, which receives their current
    // field values; creating them calls nothing on the AppComponent.
    this.contextProvider = new ContextProvider(builder.component);

    // The adapter class numbers do not track type or order: DependencyProvider3 gives StatusApi,
    // DependencyProvider gives CommentApi, DependencyProvider2 gives DraftDataSource and
    // DependencyProvider4 gives UploadImageResponseDataSource.
    this.statusApiProvider = new DependencyProvider3(builder.component);

    this.commentApiProvider = new DependencyProvider(builder.component);

    this.draftDataSourceProvider = new DependencyProvider2(builder.component);

    this.fourthProvider = new DependencyProvider4(builder.component);

    // The arguments run module, Context, StatusApi, CommentApi, DraftDataSource,
    // UploadImageResponseDataSource. DoubleCheck creates the presenter on its first get() and
    // returns the same one afterwards.
    this.repositoryProvider =
        DoubleCheck.provider(
            CommentModuleFactory.create(
                builder.module,
                contextProvider,
                statusApiProvider,
                commentApiProvider,
                draftDataSourceProvider,
                fourthProvider));

    // This must come after repositoryProvider is assigned, since it captures that field's current
    // value.
    this.injectorProvider =
        ConnectionManagerMembersInjector.createMembersInjector(repositoryProvider);
  }

  @Override
  public void inject(ConnectionManager connectionManager) {
    injectorProvider.injectMembers(connectionManager);
  }

  public static final class Builder {
    private CommentModule2 module;

    private AppComponent component;

    private Builder() {}

    /**
     * Throws NullPointerException on null; a repeated call replaces the stored module.
     */
    public Builder setModule(CommentModule2 module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setComponent(AppComponent component) {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }

    /**
     * The module is checked first, so with nothing set the message reads
     * com.norvitix.emore.di.provider.CommentModule2 must be set. The setters already reject null,
     * so only a skipped setter reaches these branches.
     */
    public ServiceInjector build() {
      if (module == null) {
        throw new IllegalStateException(CommentModule2.class.getCanonicalName() + " must be set");
      }
      if (component == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new ServiceComponent2(this);
    }
  }

  /**
   * context() is called again on each get(), and a null result throws NullPointerException.
   */
  private static class ContextProvider implements Provider<Context> {
    private final AppComponent component;

    ContextProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(
          component.context(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * These adapters call their AppComponent method on every get(), without caching. StatusApi comes
   * from statusApi(), CommentApi from commentApi(), and the data sources from
   * draftRepository() and uploadImageRepository(). Null returns throw NullPointerException.
   */
  private static class DependencyProvider3 implements Provider<StatusApi> {
    private final AppComponent component;

    DependencyProvider3(AppComponent component) {
      this.component = component;
    }

    @Override
    public StatusApi get() {
      return Preconditions.checkNotNull(
          component.statusApi(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class DependencyProvider2 implements Provider<DraftDataSource> {
    private final AppComponent component;

    DependencyProvider2(AppComponent component) {
      this.component = component;
    }

    @Override
    public DraftDataSource get() {
      return Preconditions.checkNotNull(
          component.draftRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class DependencyProvider implements Provider<CommentApi> {
    private final AppComponent component;

    DependencyProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public CommentApi get() {
      return Preconditions.checkNotNull(
          component.commentApi(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class DependencyProvider4 implements Provider<UploadImageResponseDataSource> {
    private final AppComponent component;

    DependencyProvider4(AppComponent component) {
      this.component = component;
    }

    @Override
    public UploadImageResponseDataSource get() {
      return Preconditions.checkNotNull(
          component.uploadImageRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
