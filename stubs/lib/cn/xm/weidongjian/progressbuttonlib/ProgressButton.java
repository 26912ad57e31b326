// Stand-in for the unserved library "ProgressButton": only the members this app calls.
package cn.xm.weidongjian.progressbuttonlib;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The app only declares and inflates this button, so it is a plain button here.
 */
public class ProgressButton extends AppCompatButton {

    public ProgressButton(Context context) {
        super(context);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
