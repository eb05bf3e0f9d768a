/*
 * An EaseUser whose username is lowercased before being passed on.
 */
package com.talrivel.noticelive;

import com.talrivel.easeui.domain.EaseUser;

public class RobotUser extends EaseUser {

    public RobotUser(String username) {
        super(username.toLowerCase());
    }
}
