/*
 * Shows a centered, dimmed popup where the user types a code, confirms it in a second step, and
 * posts it with the stored user id to the exchange address; the server's message is then toasted
 * and the popup closes. onCreateView inflates the layout and routes the four buttons to onClick,
 * and onActivityCreated sizes the window through init once the dialog exists. onClick switches
 * between an input state and a confirmation state, and only the confirm button reaches doNet.
 */
package com.talrivel.view;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talrivel.entity.Exchange;
import com.talrivel.library.okhttp.OkHttpUtils;
import com.talrivel.library.okhttp.callback.StringCallback;
import com.talrivel.utils.Address;
import com.talrivel.utils.PreferencesUtils;
import com.talrivel.utils.ScreenUtils;
import com.talrivel.utils.ToastUtil;
import com.talrivel.zhishang.R;

import okhttp3.Call;

public class ExchangeCardDialog extends DialogFragment implements View.OnClickListener{

    private ImageView mClose;
    private EditText mExchangeEt;
    private TextView mConfirmExchange;
    private Button mExchangeAtonce;
    private Button mConfirm;
    private Button mCancle;
    private LinearLayout mExchangeLayout,mInputLayout;

    private Context mContext;

    private View mView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate so the no-title style and the bottom dialog theme apply before the
        // dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_exchange_card_dialog, container, false);
        // The application context is used by init, the toasts and doNet, including the response
        // callback that may run after the popup is gone.
        mContext = getActivity().getApplicationContext();

        mClose = (ImageView) mView.findViewById(R.id.close);
        mExchangeEt = (EditText) mView.findViewById(R.id.exchange_et);
        mInputLayout = (LinearLayout) mView.findViewById(R.id.input_layout);
        mConfirmExchange = (TextView) mView.findViewById(R.id.confirm_exchange);
        mExchangeAtonce = (Button) mView.findViewById(R.id.exchange_atonce);
        mConfirm = (Button) mView.findViewById(R.id.confirm);
        mCancle = (Button) mView.findViewById(R.id.cancle);
        mExchangeLayout = (LinearLayout) mView.findViewById(R.id.exchange_layout);

        mClose.setOnClickListener(this);
        mConfirm.setOnClickListener(this);
        mExchangeAtonce.setOnClickListener(this);
        mCancle.setOnClickListener(this);

        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    /**
     * Gives the window a fixed 310 by 250 dp size, centered over a dimmed screen; getDialog() must
     * already exist, which is why this runs from onActivityCreated.
     */
    private void init() {
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int screenWidth = display.getWidth();
        Window dialogWindow = getDialog().getWindow();
        // A transparent window background lets the inflated layout supply the visible shape
        // instead of the default dialog frame.
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ScreenUtils.dp2px(mContext, 310);
        lp.height = ScreenUtils.dp2px(mContext, 250);
        // Assigning flags replaces every existing window flag with only FLAG_DIM_BEHIND, and
        // dimAmount 0.5 darkens the content behind by half.
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.5f;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.close:
                dismiss();
                break;
            case R.id.exchange_atonce:
                // The text is not trimmed, so a code of only spaces passes this check and moves on
                // to the confirmation step.
                if(TextUtils.isEmpty(mExchangeEt.getText().toString())){
                    ToastUtil.showToast(mContext, "请输入兑换码");
                }
                else{
                    // Hides the input row and its button and shows the confirmation row, so
                    // confirm and cancel become the only actions.
                    mExchangeAtonce.setVisibility(View.GONE);
                    mInputLayout.setVisibility(View.GONE);
                    mExchangeLayout.setVisibility(View.VISIBLE);
                    mConfirmExchange.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.confirm:
                doNet();
                break;
            case R.id.cancle:
                // Cancel restores the input state, and the typed code stays in the field.
                mInputLayout.setVisibility(View.VISIBLE);
                mExchangeAtonce.setVisibility(View.VISIBLE);
                mExchangeLayout.setVisibility(View.GONE);
                mConfirmExchange.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Posts userId and code as form parameters; the code is read from the field at send time, so
     * it is the text shown when confirm was pressed.
     */
    private void doNet() {
        OkHttpUtils
                .post()
                .url(Address.STUDYCARD_ECXCHANGE)
                .addParams("userId", PreferencesUtils.getUserId(mContext))
                .addParams("code", mExchangeEt.getText().toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // An empty body leaves the popup open; a parse failure is caught and
                        // printed, also leaving it open, while any parsed reply is toasted and
                        // closes it whatever the message says.
                        if(!TextUtils.isEmpty(response)){
                            try {
                                Exchange exchange = JSON.parseObject(response, Exchange.class);
                                ToastUtil.showToast(mContext, exchange.getMessage());
                                dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });
    }

}
