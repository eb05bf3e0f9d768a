/*
 * Connects each annotated view field of TicketInformationActivity to its view in the layout and
 * later releases them. The constructor looks up every id under a root view and assigns the typed
 * result to the matching field; unbind drops the stored target and nulls each field. The
 * activity's views must not be used before binding, which is why onCreate binds right after
 * setContentView.
 */
package com.talrivel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.zhishang.R;

public class TicketInformationActivity_ViewBinding implements Unbinder {
  private TicketInformationActivity target;

  @UiThread
  public TicketInformationActivity_ViewBinding(TicketInformationActivity target) {
    // Uses the window's decor view as the root, so every id in the content layout can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TicketInformationActivity_ViewBinding(TicketInformationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when an id is missing or the view has
    // another type, so a layout lacking any of these ids fails here rather than later with a null
    // field.
    target.ticketBack = Utils.findRequiredViewAsType(source, R.id.ticket_back, "field 'ticketBack'", ImageView.class);
    target.ticketPerson = Utils.findRequiredViewAsType(source, R.id.ticket_person, "field 'ticketPerson'", RadioButton.class);
    target.ticketCompany = Utils.findRequiredViewAsType(source, R.id.ticket_company, "field 'ticketCompany'", RadioButton.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", EditText.class);
    target.companyNumber = Utils.findRequiredViewAsType(source, R.id.company_number, "field 'companyNumber'", EditText.class);
    target.companyLin = Utils.findRequiredViewAsType(source, R.id.company_lin, "field 'companyLin'", LinearLayout.class);
    target.ticketFree1 = Utils.findRequiredViewAsType(source, R.id.ticket_free1, "field 'ticketFree1'", RadioButton.class);
    target.ticketFree2 = Utils.findRequiredViewAsType(source, R.id.ticket_free2, "field 'ticketFree2'", RadioButton.class);
    target.ticketFree3 = Utils.findRequiredViewAsType(source, R.id.ticket_free3, "field 'ticketFree3'", RadioButton.class);
    target.ticketDate1 = Utils.findRequiredViewAsType(source, R.id.ticket_date1, "field 'ticketDate1'", RadioButton.class);
    target.ticketDate2 = Utils.findRequiredViewAsType(source, R.id.ticket_date2, "field 'ticketDate2'", RadioButton.class);
    target.ticketDate3 = Utils.findRequiredViewAsType(source, R.id.ticket_date3, "field 'ticketDate3'", RadioButton.class);
    target.ticketBted = Utils.findRequiredViewAsType(source, R.id.ticket_bted, "field 'ticketBted'", Button.class);
    target.radiogroup1 = Utils.findRequiredViewAsType(source, R.id.radiogroup1, "field 'radiogroup1'", RadioGroup.class);
    target.radiogroup2 = Utils.findRequiredViewAsType(source, R.id.radiogroup2, "field 'radiogroup2'", RadioGroup.class);
    target.radiogroup3 = Utils.findRequiredViewAsType(source, R.id.radiogroup3, "field 'radiogroup3'", RadioGroup.class);
    target.persionName = Utils.findRequiredViewAsType(source, R.id.persion_name, "field 'persionName'", EditText.class);
    target.addressInfromation = Utils.findRequiredViewAsType(source, R.id.address_infromation, "field 'addressInfromation'", TextView.class);
    target.ticketName = Utils.findRequiredViewAsType(source, R.id.ticket_name, "field 'ticketName'", TextView.class);
    target.ticketPhone = Utils.findRequiredViewAsType(source, R.id.ticket_phone, "field 'ticketPhone'", TextView.class);
    target.ticketAddress = Utils.findRequiredViewAsType(source, R.id.ticket_address, "field 'ticketAddress'", TextView.class);
  }

  /**
   * Marked CallSuper, so a subclass overriding unbind must call this version for these fields to
   * be cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copying and then nulling this.target makes a second unbind call hit the null check and throw
    // instead of clearing twice.
    TicketInformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the views be released with the layout; the activity must not
    // touch these fields after this.
    target.ticketBack = null;
    target.ticketPerson = null;
    target.ticketCompany = null;
    target.companyName = null;
    target.companyNumber = null;
    target.companyLin = null;
    target.ticketFree1 = null;
    target.ticketFree2 = null;
    target.ticketFree3 = null;
    target.ticketDate1 = null;
    target.ticketDate2 = null;
    target.ticketDate3 = null;
    target.ticketBted = null;
    target.radiogroup1 = null;
    target.radiogroup2 = null;
    target.radiogroup3 = null;
    target.persionName = null;
    target.addressInfromation = null;
    target.ticketName = null;
    target.ticketPhone = null;
    target.ticketAddress = null;
  }
}
