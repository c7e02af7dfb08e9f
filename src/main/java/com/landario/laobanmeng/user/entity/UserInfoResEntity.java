/*
 * Response payload extending BaseResEntity with one nested infos record of profile fields, a
 * subset of UserEntity's fields without password, session, referrer phone or messaging login.
 */
package com.landario.laobanmeng.user.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper=false)
public class UserInfoResEntity extends BaseResEntity{
    private ResultInfo infos;

    @Data
    @NoArgsConstructor
    @EqualsAndHashCode
    public class ResultInfo implements Serializable{

        private String user_avatar;
        private String user_id;
        private String user_name;
        private String user_nick;
        private String address_detail;
        private String city;
        private String city_id;
        private String district;
        private String district_id;
        private String email;
        private String pro_id;
        private String province;
        private String user_level;
        private String user_phone;
    }


}
