/*
 * Callback for an email action on a contact entry at a list position.
 */
package com.dalvovex.ir_sgh;

import com.dalvovex.ir_sgh.contract.Contract;

public interface ListenersContact {

     void onClickEmail(Contract.ContactOfficials contactOfficials, int position);

}
