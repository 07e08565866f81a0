/* Stand-in for the weltania SDK (not part of this project; only the floating views in com.weltania.android.ui are). */
package com.weltania.android.bean;

/** The game role that the customer-service chat is for. */
public class WeltaNiaRole {

    private String roleName;

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
