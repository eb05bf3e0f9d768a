/*
 * A container screen: it sets the title, closes from the back area and places the invoice fragment
 * into its container.
 */
package com.talrivel.zhishang;

import android.view.View;
import android.widget.TextView;

import com.talrivel.application.NewBaseActivity;

/**
 * 我的发票: hosts InvoiceManageFragment (UC_INVOICE, the invoices of the user's crowd orders).
 */
public class TicketMangerActivity extends NewBaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_ticket_manger;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title_text)).setText("我的发票");
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Uses replace rather than add, so running this again swaps the fragment in the container
        // instead of stacking a second one on top.
        getSupportFragmentManager().beginTransaction().replace(R.id.ticket_container, new InvoiceManageFragment()).commit();
    }
}
