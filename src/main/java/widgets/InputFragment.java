/*
 * Fragment holding one input box; refresh only moves the focus back to it, so input must be set
 * before it is called.
 */
package widgets;

import android.widget.EditText;

import androidx.fragment.app.Fragment;

/**
 * 带一个输入框的界面片段
 */
public class InputFragment extends Fragment {
    public EditText input;

    /**
     * 输入框清空后重新等待输入
     */
    public void refresh() {
        input.requestFocus();
    }
}
