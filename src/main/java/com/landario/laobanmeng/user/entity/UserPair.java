/*
 * Plain mutable holder for two strings. It does not override equals or hashCode, so instances
 * compare by identity.
 */
package com.landario.laobanmeng.user.entity;

public class UserPair {

    private String first;
    private String second;

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }
}
