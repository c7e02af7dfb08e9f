package com.landario.laobanmeng.user.enums;

/**
 * Description: 详情枚举 <br>
 */
public enum DescType {

    BZJ_SJ("bzjxy_sj"),             //保障金协议 商家
    BZJ_GB("bzjxy_gb"),           //保障金协议 管保
    BZJ_JL("bzjxy_jl"),           //保障金协议 经理
    /**
     * This uses the same key as BZJ_SJ, so the merchant and the master both get the same agreement
     * text.
     */
    BZJ_SJS("bzjxy_sj"),             //保障金协议 师傅
    ABOUT_US("aboutus"),            //关于我们
    /**
     * The key strings are passed on exactly as written, including spellings such as "registe".
     */
    REGISTER("registe"),           //用户注册说明
    USER_PROTOCOL("useragre"),    //用户协议
    USER_HELP("usehelp");          //使用帮助

    public String getDesc() {
        return desc;
    }

    private String desc;

    DescType(String desc) {
        this.desc = desc;
    }

}
