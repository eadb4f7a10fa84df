package cn.sh.ideal.lib.ydl.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import unnamed.DataBindings;

/**
 * A screen with a binding and a view model: onCreate sets the layout, makes both, then lets the subclass bind and
 * set up its views.
 */
public abstract class BaseActivity<VM extends ViewModel, B extends ViewDataBinding> extends AppCompatActivity {

    protected VM viewModel;
    protected B binding;

    public abstract Class<VM> getViewModelClass();

    public abstract int getLayoutId();

    public abstract void initBinding(B binding);

    public abstract void initView(B binding);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding has to exist before initBinding and initView run. It also has to come after
        // super.onCreate, which AppCompat needs first.
        binding = DataBindings.setContentView(this, getLayoutId());
        // NewInstanceFactory calls VM's no-argument constructor, so every VM needs one. The
        // provider returns the same instance to this activity across configuration changes.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(getViewModelClass());
        // Both hooks run only after viewModel is set, and initBinding always runs before initView.
        initBinding(binding);
        initView(binding);
    }
}
