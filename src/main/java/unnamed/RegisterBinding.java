/*
 * Looks up the register screen's three inputs and links them by hand to a RegisterViewModel's
 * CodeRequest. Code and password edits write into the request, and executeBindings copies phone,
 * code and password back into the inputs. The two buttons forward to the RegisterHandler and do
 * nothing until setHandler has been called.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import cn.sh.ideal.unifiedmeeting.R;
import cn.sh.ideal.unifiedmeeting.reg.RegisterActivity;

/**
 * Binding of layout activity_register, written as the binding compiler would: code and password two-way to
 * viewModel.codeRequest, the buttons to the handler. The phone number (editText) goes through RegisterTextWatcher.
 */
public class RegisterBinding extends ViewDataBinding {
    public final EditText editText;
    public final EditText codeText;
    public final EditText passwordText;
    private RegisterViewModel viewModel;
    private RegisterHandler handler;
    private RegisterActivity activity;

    public RegisterBinding(View root) {
        editText = root.findViewById(R.id.edit_text);
        codeText = root.findViewById(R.id.code_text);
        passwordText = root.findViewById(R.id.password_text);
        // The request is fetched again on each change, so text typed while the view model or its
        // value is missing is dropped.
        codeText.addTextChangedListener(new TextSetter() {
            @Override public void set(String text) { CodeRequest request = request(); if (request != null) request.code = text; }
        });
        passwordText.addTextChangedListener(new TextSetter() {
            @Override public void set(String text) { CodeRequest request = request(); if (request != null) request.password = text; }
        });
        root.findViewById(R.id.send_code_button).setOnClickListener(v -> { if (handler != null) handler.sendCode(v); });
        root.findViewById(R.id.register_button).setOnClickListener(v -> { if (handler != null) handler.register(v); });
    }

    public CodeRequest request() {
        // Null until setViewModel has been called, and also while the view model's LiveValue holds
        // no request.
        return viewModel == null ? null : viewModel.getCodeRequest().getValue();
    }

    public void setViewModel(RegisterViewModel viewModel) {
        this.viewModel = viewModel;
        // Fills the inputs again from the new view model's request; setHandler, by contrast, only
        // stores the handler.
        executeBindings();
    }

    public void setHandler(RegisterHandler handler) {
        this.handler = handler;
    }

    public void setActivity(RegisterActivity activity) {
        this.activity = activity;
    }

    public RegisterActivity getActivity() {
        return activity;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // No binding variables are supported, so every id is refused.
        return false;
    }

    @Override
    protected void executeBindings() {
        CodeRequest request = request();
        if (request != null) {
            // The phone input has no watcher in this class; its text reaches the request through
            // RegisterTextWatcher. Setting the code and password texts fires their watchers, which
            // write the same values back.
            editText.setText(request.phone);
            codeText.setText(request.code);
            passwordText.setText(request.password);
        }
    }
}
