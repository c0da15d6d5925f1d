/*
 * Inflates its own keypad layout into itself on construction. The typed number lives only in the
 * kb_input TextView, which is both display and storage. This view is the single click listener for
 * all twelve sign keys, while the delete key has its own listener.
 */
package com.mobile.newbonrixlead.KeyBoard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.newbonrixlead.R;

/**
 * Dial pad: the keys 0-9, * and # add their sign to the number shown on top, the delete key takes
 * the last sign away. getInputText() gives the number typed so far.
 */
public class KeyboardView extends LinearLayout implements View.OnClickListener {

    private TextView inputTv;

    /**
     * Each id must name a Button in keyboard_view, because onClick casts the clicked view to
     * Button to read its label.
     */
    private static final int[] KEY_IDS = {R.id.kb_0, R.id.kb_1, R.id.kb_2, R.id.kb_3, R.id.kb_4,
            R.id.kb_5, R.id.kb_6, R.id.kb_7, R.id.kb_8, R.id.kb_9, R.id.kb_star, R.id.kb_hash};

    public KeyboardView(Context context) {
        super(context);
        init(context);
    }

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public KeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        // Inflating with this view as the root adds the layout's views as children, so the
        // findViewById calls below find them.
        inflate(context, R.layout.keyboard_view, this);
        inputTv = (TextView) findViewById(R.id.kb_input);
        for (int id : KEY_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.kb_delete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = inputTv.getText().toString();
                // Pressing delete on an empty field does nothing. Each press removes one
                // character; for example, "98*" becomes "98".
                if (text.length() > 0) {
                    inputTv.setText(text.substring(0, text.length() - 1));
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The sign added is the button's own text, so changing a key's label in the layout changes
        // what that key types.
        inputTv.append(((Button) view).getText());
    }

    public String getInputText() {
        return inputTv.getText().toString();
    }
}
