/*
 * Sets up the registration screen on the raw BaseActivity, so binding and viewModel are cast to
 * RegisterBinding and RegisterViewModel wherever they are used. onCreate, initBinding and initView
 * each wire part of the screen: the handler and activity reference, a text watcher on the input
 * field, and an empty CodeRequest in the view model.
 */
package cn.sh.ideal.unifiedmeeting.reg;

import android.os.Bundle;

import androidx.databinding.ViewDataBinding;

import cn.sh.ideal.lib.ydl.base.BaseActivity;
import cn.sh.ideal.unifiedmeeting.R;

import unnamed.CodeRequest;
import unnamed.CommonUtils;
import unnamed.RegisterBinding;
import unnamed.RegisterHandler;
import unnamed.RegisterTextWatcher;
import unnamed.RegisterViewModel;

public class RegisterActivity extends BaseActivity {

    // accessors to the binding for the helper classes
    public static ViewDataBinding getBinding(RegisterActivity activity) {
        return activity.binding;
    }

    /**
     * Returns the same object as getBinding; there is no separate input binding.
     */
    public static ViewDataBinding getInputBinding(RegisterActivity activity) {
        return activity.binding;
    }

    /**
     * The class returned here must match the casts to RegisterViewModel in the other methods.
     */
    @Override
    public Class<RegisterViewModel> getViewModelClass() {
        return RegisterViewModel.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.setupStatusBar(this);

        ((RegisterBinding) binding).setViewModel((RegisterViewModel) viewModel);
        RegisterBinding registerBinding = (RegisterBinding) binding;
        registerBinding.setHandler(new RegisterHandler(registerBinding));
        ((RegisterBinding) binding).setActivity(this);
    }

    @Override
    public void initView(ViewDataBinding binding) {
        initCodeRequest();
    }

    @Override
    public void initBinding(ViewDataBinding binding) {
        bindListeners();
    }

    /**
     * Adds a RegisterTextWatcher holding this activity to the input field, alongside the handler
     * and activity reference.
     */
    public void bindListeners() {
        RegisterBinding registerBinding = (RegisterBinding) binding;
        registerBinding.setHandler(new RegisterHandler(registerBinding));
        ((RegisterBinding) binding).setActivity(this);
        ((RegisterBinding) binding).editText.addTextChangedListener(new RegisterTextWatcher(this));
    }

    /**
     * Gives the view model a fresh CodeRequest each time it runs.
     */
    public void initCodeRequest() {
        ((RegisterViewModel) viewModel).getCodeRequest().setValue(new CodeRequest());
    }
}
