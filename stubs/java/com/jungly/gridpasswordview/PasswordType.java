/* Stand-in for GridPasswordView (jungly; not served on Maven Central): a small working replacement with only the members this app calls. */
package com.jungly.gridpasswordview;

/** What the password input accepts. */
public enum PasswordType {
    /**
     * Only NUMBER exists here; the library also has TEXT, TEXTVISIBLE and TEXTWEB.
     */
    NUMBER
}
