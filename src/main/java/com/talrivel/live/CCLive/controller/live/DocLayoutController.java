/*
 * Holds the document view of the live layout, which ButterKnife fills in from the given root view,
 * and exposes it through getDocView.
 */
package com.talrivel.live.CCLive.controller.live;

import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bokecc.sdk.mobile.live.widget.DocView;
import com.talrivel.live.CCLive.controller.BaseLayoutController;
import com.talrivel.zhishang.R;

public class DocLayoutController extends BaseLayoutController{

    /**
     * Left non-private so that the binding class can assign it.
     */
    @BindView(R.id.live_doc)
    DocView mDocView;
    private Context mContext;

    public DocLayoutController(Context context, View view){
        mContext = context;
        ButterKnife.bind(this,view);
    }

    public DocView getDocView(){
        return mDocView;
    }

}
