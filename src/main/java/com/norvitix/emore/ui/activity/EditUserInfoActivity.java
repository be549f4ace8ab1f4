package com.norvitix.emore.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.norvitix.emore.R;
import com.norvitix.emore.database.bean.User;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.component.EditUserInfoComponent;
import com.norvitix.emore.di.provider.EditUserInfoModule;
import com.norvitix.emore.presenter.impl.EditUserInfoPresenter;
import com.norvitix.emore.ui.view.TipView;

/**
 * Edits one's own name, gender and description, given as the extra "user"; saving ends the
 * screen with RESULT_OK.
 */
public class EditUserInfoActivity extends ToolbarActivity<EditUserInfoPresenter> implements TipView, View.OnClickListener {

    public static Intent newIntent(Context context, User user) {
        return new Intent(context, EditUserInfoActivity.class).putExtra("user", user);
    }

    private EditText name;
    private EditText description;
    private RadioButton male;
    private RadioButton female;

    @Override
    protected void setupComponent(AppComponent appComponent) {
        EditUserInfoComponent.builder().editUserInfoModule(new EditUserInfoModule(this))
                .appComponent(appComponent).build().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_info);
        name = findViewById(R.id.edit_name);
        description = findViewById(R.id.edit_description);
        male = findViewById(R.id.gender_male);
        female = findViewById(R.id.gender_female);
        findViewById(R.id.save).setOnClickListener(this);
        User user = (User) getIntent().getSerializableExtra("user");
        name.setText(user.getScreen_name());
        description.setText(user.getDescription());
        male.setChecked("m".equals(user.getGender()));
        female.setChecked("f".equals(user.getGender()));
    }

    @Override
    public void onClick(View v) {
        String gender = male.isChecked() ? "m" : female.isChecked() ? "f" : null;
        presenter.save(name.getText().toString().trim(), gender, description.getText().toString().trim());
    }

    /**
     * The profile is saved under name.
     */
    @Override
    public void showTip(String name) {
        setResult(RESULT_OK);
        finish();
    }
}
