package com.draralia.teacher.china.view.Dialog;

import android.app.Dialog;
import android.content.Context;

import com.draralia.teacher.china.R;

/**
 * Asks before the health test is sent out; the positive button starts it.
 */
public class SendHealthtestDialog extends Dialog {

    public SendHealthtestDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public static class Builder extends DialogBuilder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        {
            message = "确定发布体测吗？";
        }

        public SendHealthtestDialog create() {
            return build(new SendHealthtestDialog(context));
        }
    }
}
