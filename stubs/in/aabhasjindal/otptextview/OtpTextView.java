/*
 * Stand-in for in.aabhasjindal:otptextview, which no registry here serves. The app only places
 * it in a layout, so it is a plain view.
 */
package in.aabhasjindal.otptextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class OtpTextView extends LinearLayout {

    public OtpTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
