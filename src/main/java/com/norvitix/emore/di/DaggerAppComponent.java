/*
 * Builds and holds the app's object graph: a Context from AppModule, one database session from
 * DaoModule, a DAO per table taken from that session, data sources from DataModule layered over
 * those DAOs, and API objects from RepositoryModule fed two network clients from NetworkModule.
 * Builder collects the modules, and build() checks them and constructs the component, whose
 * initialize() wires the providers in dependency order. Every provider except the context one is
 * wrapped in DoubleCheck. As a result, nothing is created until a getter first asks for it, and
 * each object is then built once and reused for the component's lifetime.
 */
package com.norvitix.emore.di;

import android.content.Context;

import com.norvitix.emore.api.DirectMessageApi;
import com.norvitix.emore.api.WeiboCnApi;
import com.norvitix.emore.database.bean.DaoSession;
import com.norvitix.emore.database.bean.DraftDao;
import com.norvitix.emore.database.bean.GroupDao;
import com.norvitix.emore.database.bean.KeymapDao;
import com.norvitix.emore.database.bean.MessageAttachInfoDao;
import com.norvitix.emore.database.bean.SimpleUserDao;
import com.norvitix.emore.database.bean.StatusDao;
import com.norvitix.emore.database.bean.UnReadMessageDao;
import com.norvitix.emore.database.bean.UploadImageResponseDao;
import com.norvitix.emore.database.bean.UrlInfoDao;
import com.norvitix.emore.database.bean.UserDao;
import com.norvitix.emore.di.local.DataModule;
import com.norvitix.emore.injection.dao.DraftRepositoryFactory;
import com.norvitix.emore.injection.dao.GroupRepositoryFactory;
import com.norvitix.emore.injection.dao.KeymapRepositoryFactory;
import com.norvitix.emore.injection.dao.MessageAttachInfoRepositoryFactory;
import com.norvitix.emore.injection.dao.SimpleUserRepositoryFactory;
import com.norvitix.emore.injection.dao.StatusRepositoryFactory;
import com.norvitix.emore.injection.dao.UnReadMessageRepositoryFactory;
import com.norvitix.emore.injection.dao.UploadImageResponseRepositoryFactory;
import com.norvitix.emore.injection.dao.UrlInfoRepositoryFactory;
import com.norvitix.emore.injection.dao.UserRepositoryFactory;
import com.norvitix.emore.di.remote.ChatRepositoryFactory;
import com.norvitix.emore.di.remote.CommentRepositoryFactory;
import com.norvitix.emore.di.remote.ConfigRepositoryFactory;
import com.norvitix.emore.di.remote.ContactRepositoryFactory;
import com.norvitix.emore.di.remote.FavoriteRepositoryFactory;
import com.norvitix.emore.di.remote.GroupMessageRepositoryFactory;
import com.norvitix.emore.di.remote.MentionRepositoryFactory;
import com.norvitix.emore.di.remote.MessageRepositoryFactory;
import com.norvitix.emore.di.remote.RepositoryModule;
import com.norvitix.emore.di.remote.SearchRepositoryFactory;
import com.norvitix.emore.di.remote.SessionRepositoryFactory;
import com.norvitix.emore.di.remote.SettingsRepositoryFactory;
import com.norvitix.emore.di.remote.TopicRepositoryFactory;
import com.norvitix.emore.datasource.DraftDataSource;
import com.norvitix.emore.datasource.GroupDataSource;
import com.norvitix.emore.datasource.KeymapDataSource;
import com.norvitix.emore.datasource.MessageAttachInfoDataSource;
import com.norvitix.emore.datasource.SimpleUserDataSource;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.datasource.UnReadMessageDataSource;
import com.norvitix.emore.datasource.UploadImageResponseDataSource;
import com.norvitix.emore.datasource.UrlInfoDataSource;
import com.norvitix.emore.datasource.UserDataSource;
import com.norvitix.emore.api2.AddressApi;
import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.api2.CommentApi;
import com.norvitix.emore.api2.GroupApi;
import com.norvitix.emore.api2.LoginApi;
import com.norvitix.emore.api2.MessageApi;
import com.norvitix.emore.api2.SearchRecommendApi;
import com.norvitix.emore.api2.ShortUrlApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.api2.UnreadMessageApi;
import com.norvitix.emore.api2.UpdateApi;
import com.norvitix.emore.api2.UserApi;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Each getter only calls get() on its provider. The first call to a getter may therefore build a
 * whole chain of dependencies, while later calls return the cached instance.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Left unwrapped, so each get() asks AppModule again, which returns the same stored Context.
   */
  private Provider<Context> contextProvider;

  /**
   * Memoized so that every DAO provider below reads from one session; a second component built
   * from the same DaoModule would open its own.
   */
  private Provider<DaoSession> daoSessionProvider;

  private Provider<DraftDao> draftDaoProvider;

  private Provider<DraftDataSource> draftRepositoryProvider;

  private Provider<GroupDao> groupDaoProvider;

  private Provider<GroupDataSource> groupRepositoryProvider;

  private Provider<MessageAttachInfoDao> messageAttachInfoDaoProvider;

  private Provider<MessageAttachInfoDataSource> messageAttachInfoRepositoryProvider;

  private Provider<UnReadMessageDao> unReadMessageDaoProvider;

  private Provider<UnReadMessageDataSource> unReadMessageRepositoryProvider;

  private Provider<StatusDao> statusDaoProvider;

  private Provider<UserDao> userDaoProvider;

  private Provider<SimpleUserDao> simpleUserDaoProvider;

  private Provider<SimpleUserDataSource> simpleUserRepositoryProvider;

  private Provider<UserDataSource> userRepositoryProvider;

  private Provider<StatusDataSource> statusRepositoryProvider;

  private Provider<UploadImageResponseDao> uploadImageResponseDaoProvider;

  private Provider<UploadImageResponseDataSource> uploadImageRepositoryProvider;

  private Provider<UrlInfoDao> urlInfoDaoProvider;

  private Provider<UrlInfoDataSource> urlInfoRepositoryProvider;

  private Provider<KeymapDao> keymapDaoProvider;

  private Provider<KeymapDataSource> keymapRepositoryProvider;

  /**
   * These two network clients come from NetworkModule, are memoized, and are handed together to
   * every API provider, so all APIs share the same two provider instances.
   */
  private Provider<WeiboCnApi> apiServiceProvider;

  private Provider<DirectMessageApi> apiClientProvider;

  private Provider<AttitudeApi> attitudeApiProvider;

  private Provider<CommentApi> commentApiProvider;

  private Provider<GroupApi> groupApiProvider;

  private Provider<LoginApi> loginApiProvider;

  private Provider<MessageApi> messageApiProvider;

  private Provider<UnreadMessageApi> unreadMessageApiProvider;

  private Provider<SearchRecommendApi> searchRecommendApiProvider;

  private Provider<StatusApi> statusApiProvider;

  private Provider<UserApi> userApiProvider;

  private Provider<UpdateApi> updateApiProvider;

  private Provider<AddressApi> addressApiProvider;

  private Provider<ShortUrlApi> shortUrlApiProvider;

  /**
   * Private, so it is reached only through Builder.build(), which has already rejected missing
   * required modules and filled in the defaulted ones; the assert fires only when JVM assertions
   * are enabled.
   */
  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Returns an empty Builder; appModule, daoModule and networkModule must be set on it before
   * build().
   */
  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Built first because the session factory needs it.
    this.contextProvider = ContextFactory.create(builder.appModule);

    // Nothing opens here; DaoSessionFactory calls DaoModule.createDaoSession only when the first
    // DAO is requested, and DoubleCheck then keeps that single session.
    this.daoSessionProvider =
        DoubleCheck.provider(DaoSessionFactory.create(builder.daoModule, contextProvider));

    // Each DAO and data source pair follows the same pattern: the DAO is memoized over the shared
    // session, then its data source is memoized over the DAO via DataModule.
    this.draftDaoProvider =
        DoubleCheck.provider(DraftDaoFactory.create(builder.daoModule, daoSessionProvider));

    this.draftRepositoryProvider =
        DoubleCheck.provider(
            DraftRepositoryFactory.create(builder.dataModule, draftDaoProvider));

    this.groupDaoProvider =
        DoubleCheck.provider(GroupDaoFactory.create(builder.daoModule, daoSessionProvider));

    this.groupRepositoryProvider =
        DoubleCheck.provider(
            GroupRepositoryFactory.create(builder.dataModule, groupDaoProvider));

    this.messageAttachInfoDaoProvider =
        DoubleCheck.provider(
            MessageAttachInfoDaoFactory.create(builder.daoModule, daoSessionProvider));

    this.messageAttachInfoRepositoryProvider =
        DoubleCheck.provider(
            MessageAttachInfoRepositoryFactory.create(
                builder.dataModule, messageAttachInfoDaoProvider));

    this.unReadMessageDaoProvider =
        DoubleCheck.provider(
            UnReadMessageDaoFactory.create(builder.daoModule, daoSessionProvider));

    this.unReadMessageRepositoryProvider =
        DoubleCheck.provider(
            UnReadMessageRepositoryFactory.create(
                builder.dataModule, unReadMessageDaoProvider));

    // StatusDao and UserDao are made here but consumed only further down, by the user and status
    // data sources.
    this.statusDaoProvider =
        DoubleCheck.provider(StatusDaoFactory.create(builder.daoModule, daoSessionProvider));

    this.userDaoProvider =
        DoubleCheck.provider(UserDaoFactory.create(builder.daoModule, daoSessionProvider));

    this.simpleUserDaoProvider =
        DoubleCheck.provider(
            SimpleUserDaoFactory.create(builder.daoModule, daoSessionProvider));

    this.simpleUserRepositoryProvider =
        DoubleCheck.provider(
            SimpleUserRepositoryFactory.create(builder.dataModule, simpleUserDaoProvider));

    // Needs simpleUserRepositoryProvider, so it must stay below it; that memoized provider is
    // shared by this factory and by simpleUserRepository(), so both draw on one instance.
    this.userRepositoryProvider =
        DoubleCheck.provider(
            UserRepositoryFactory.create(
                builder.dataModule, userDaoProvider, simpleUserRepositoryProvider));

    // Depends on userRepositoryProvider, so the first call to statusRepository() also builds the
    // user and simple-user data sources and their DAOs.
    this.statusRepositoryProvider =
        DoubleCheck.provider(
            StatusRepositoryFactory.create(
                builder.dataModule, statusDaoProvider, userRepositoryProvider));

    this.uploadImageResponseDaoProvider =
        DoubleCheck.provider(
            UploadImageResponseDaoFactory.create(builder.daoModule, daoSessionProvider));

    this.uploadImageRepositoryProvider =
        DoubleCheck.provider(
            UploadImageResponseRepositoryFactory.create(
                builder.dataModule, uploadImageResponseDaoProvider));

    this.urlInfoDaoProvider =
        DoubleCheck.provider(UrlInfoDaoFactory.create(builder.daoModule, daoSessionProvider));

    this.urlInfoRepositoryProvider =
        DoubleCheck.provider(
            UrlInfoRepositoryFactory.create(builder.dataModule, urlInfoDaoProvider));

    this.keymapDaoProvider =
        DoubleCheck.provider(KeymapDaoFactory.create(builder.daoModule, daoSessionProvider));

    this.keymapRepositoryProvider =
        DoubleCheck.provider(
            KeymapRepositoryFactory.create(builder.dataModule, keymapDaoProvider));

    // Both network providers must be assigned before the API providers, each of which takes them
    // along with repositoryModule.
    this.apiServiceProvider =
        DoubleCheck.provider(LoginApiFactory.create(builder.networkModule));

    this.apiClientProvider =
        DoubleCheck.provider(WeiboApiFactory.create(builder.networkModule));

    // None of the API providers depends on another API provider or on the database providers, so
    // these assignments can be reordered among themselves.
    this.attitudeApiProvider =
        DoubleCheck.provider(
            MessageRepositoryFactory.create(
                builder.repositoryModule, apiServiceProvider, apiClientProvider));

    this.commentApiProvider =
        DoubleCheck.provider(
            GroupMessageRepositoryFactory.create(
                builder.repositoryModule, apiServiceProvider, apiClientProvider));

    this.groupApiProvider =
        DoubleCheck.provider(
            ChatRepositoryFactory.create(
                builder.repositoryModule, apiServiceProvider, apiClientProvider));

    this.loginApiProvider =
        DoubleCheck.provider(
            CommentRepositoryFactory.create(
                builder.repositoryModule, apiServiceProvider, apiClientProvider));

    this.messageApiProvider =
        DoubleCheck.provider(
            FavoriteRepositoryFactory.create(
                builder.repositoryModule, apiServiceProvider, apiClientProvider));

    this.unreadMessageApiProvider =
        DoubleCheck.provider(
            SearchRepositoryFactory.create(
                builder.repositoryModule, apiServiceProvider, apiClientProvider));

    this.searchRecommendApiProvider =
        DoubleCheck.provider(
            TopicRepositoryFactory.create(
                builder.repositoryModule, apiServiceProvider, apiClientProvider));

    this.statusApiProvider =
        DoubleCheck.provider(
            SessionRepositoryFactory.create(
                builder.repositoryModule, apiServiceProvider, apiClientProvider));

    this.userApiProvider =
        DoubleCheck.provider(
            ContactRepositoryFactory.create(
                builder.repositoryModule, apiServiceProvider, apiClientProvider));

    this.updateApiProvider =
        DoubleCheck.provider(
            MentionRepositoryFactory.create(
                builder.repositoryModule, apiServiceProvider, apiClientProvider));

    this.addressApiProvider =
        DoubleCheck.provider(
            ConfigRepositoryFactory.create(
                builder.repositoryModule, apiServiceProvider, apiClientProvider));

    this.shortUrlApiProvider =
        DoubleCheck.provider(
            SettingsRepositoryFactory.create(
                builder.repositoryModule, apiServiceProvider, apiClientProvider));
  }

  /**
   * Returns the AppModule's Context through ContextFactory, which throws NullPointerException if
   * it is null.
   */
  @Override
  public Context context() {
    return contextProvider.get();
  }

  @Override
  public DraftDataSource draftRepository() {
    // The first call builds DraftDao. If no other data source has been requested yet, it also
    // builds the shared DaoSession, which opens the database through DBManager.
    return draftRepositoryProvider.get();
  }

  @Override
  public GroupDataSource groupRepository() {
    return groupRepositoryProvider.get();
  }

  @Override
  public MessageAttachInfoDataSource messageAttachInfoRepository() {
    return messageAttachInfoRepositoryProvider.get();
  }

  @Override
  public UnReadMessageDataSource unReadMessageRepository() {
    return unReadMessageRepositoryProvider.get();
  }

  @Override
  public StatusDataSource statusRepository() {
    return statusRepositoryProvider.get();
  }

  @Override
  public UploadImageResponseDataSource uploadImageRepository() {
    return uploadImageRepositoryProvider.get();
  }

  @Override
  public UserDataSource userRepository() {
    // Its memoized provider is the same one passed to StatusRepositoryFactory, so this getter and
    // that factory draw from a single instance.
    return userRepositoryProvider.get();
  }

  @Override
  public SimpleUserDataSource simpleUserRepository() {
    return simpleUserRepositoryProvider.get();
  }

  @Override
  public UrlInfoDataSource urlInfoRepository() {
    return urlInfoRepositoryProvider.get();
  }

  @Override
  public KeymapDataSource keymapRepository() {
    return keymapRepositoryProvider.get();
  }

  @Override
  public AttitudeApi attitudeApi() {
    // The providers behind the API getters are wired only to repositoryModule and the network
    // providers, never to the session or DAO providers.
    return attitudeApiProvider.get();
  }

  @Override
  public CommentApi commentApi() {
    return commentApiProvider.get();
  }

  @Override
  public GroupApi groupApi() {
    return groupApiProvider.get();
  }

  @Override
  public LoginApi loginApi() {
    return loginApiProvider.get();
  }

  @Override
  public MessageApi messageApi() {
    return messageApiProvider.get();
  }

  @Override
  public UnreadMessageApi unreadMessageApi() {
    return unreadMessageApiProvider.get();
  }

  @Override
  public SearchRecommendApi searchRecommendApi() {
    return searchRecommendApiProvider.get();
  }

  @Override
  public StatusApi statusApi() {
    return statusApiProvider.get();
  }

  @Override
  public UserApi userApi() {
    return userApiProvider.get();
  }

  @Override
  public UpdateApi updateApi() {
    return updateApiProvider.get();
  }

  @Override
  public AddressApi addressApi() {
    return addressApiProvider.get();
  }

  @Override
  public ShortUrlApi shortUrlApi() {
    return shortUrlApiProvider.get();
  }

  /**
   * Collects the modules for a component. Calling build() again returns a second, independent
   * component with its own singletons, including its own database session once that session is
   * used.
   */
  public static final class Builder {
    private AppModule appModule;

    private DaoModule daoModule;

    private DataModule dataModule;

    private NetworkModule networkModule;

    private RepositoryModule repositoryModule;

    private Builder() {}

    /**
     * Each setter rejects null with NullPointerException and overwrites any earlier value; setters
     * may be called in any order.
     */
    public Builder repositoryModule(RepositoryModule repositoryModule) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder dataModule(DataModule dataModule) {
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }

    public Builder daoModule(DaoModule daoModule) {
      this.daoModule = Preconditions.checkNotNull(daoModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    /**
     * AppModule, DaoModule and NetworkModule have no fallback, and a missing one throws
     * IllegalStateException naming its class; DataModule and RepositoryModule fall back to
     * no-argument instances.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      // DaoModule's only constructor needs the database key, so no default instance can be made
      // here.
      if (daoModule == null) {
        throw new IllegalStateException(DaoModule.class.getCanonicalName() + " must be set");
      }
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      if (networkModule == null) {
        throw new IllegalStateException(NetworkModule.class.getCanonicalName() + " must be set");
      }
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      // The defaults are written into this builder, so a later build() reuses them.
      return new DaggerAppComponent(this);
    }
  }
}
