package com.landario.laobanmeng.user;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A chat contact kept on the device (table IMUSER_INFO_ENTITY): the chat id with the user's id,
 * avatar and name.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ContactInfo {
    /**
     * Boxed types, so every field can be null when a stored row or a response leaves it out.
     */
    private Long id;
    private String hxId;
    private String userId;
    private String avatar;
    private String username;
    private Integer type;
}
