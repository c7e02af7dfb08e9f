/*
 * Holds one order-related record as thirteen String fields, such as order_id, money, reason,
 * photos, status and timestamps, which Lombok's @Getter exposes through read-only getters; the
 * class declares no setters or constructor. toString, equals and hashCode all walk the same
 * thirteen fields in the same order. Two records are equal when every field matches as text or is
 * null on both sides, and equal records always produce the same hash.
 */
package com.landario.laobanmeng.user.entity;

import lombok.Getter;

@Getter
public class ShopServerInfoEntity {

    /**
     * Dates, times and money are kept as raw text, so comparisons are textual: money "1.0" against
     * "1.00" makes two records unequal.
     */
    private String create_date;
    private String create_time;
    private String handle_time;
    private String id;
    private String last_update_date;
    private String money;
    private String order_id;
    private String photos;
    private String problem_no;
    private String reason;
    private String reason_id;
    private String status;
    private String type;

    /**
     * Each value comes from its getter, and a null field prints as the word null.
     */
    @Override
    public String toString() {
        return "ShopServerInfoEntity(create_date=" + this.getCreate_date() + ", create_time=" + this.getCreate_time() + ", handle_time=" + this.getHandle_time() + ", id=" + this.getId() + ", last_update_date=" + this.getLast_update_date() + ", money=" + this.getMoney() + ", order_id=" + this.getOrder_id() + ", photos=" + this.getPhotos() + ", problem_no=" + this.getProblem_no() + ", reason=" + this.getReason() + ", reason_id=" + this.getReason_id() + ", status=" + this.getStatus() + ", type=" + this.getType() + ")";
    }

    /**
     * Lets a subclass narrow which objects it will equal; equals asks the other object as well, so
     * a.equals(b) and b.equals(a) agree even when one side is a subclass that overrides this.
     */
    protected boolean canEqual(Object other) {
        return other instanceof ShopServerInfoEntity;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ShopServerInfoEntity)) return false;
        ShopServerInfoEntity other = (ShopServerInfoEntity) o;
        // The check runs on the other object, not this one, so a subclass that rejects plain
        // instances also makes the comparison fail from this side.
        if (!other.canEqual((Object) this)) return false;
        String this$create_date = this.getCreate_date();
        String other$create_date = other.getCreate_date();
        // Two nulls count as equal, and null against a value counts as unequal; the method returns
        // at the first field that differs, in declaration order.
        if (this$create_date == null ? other$create_date != null : !this$create_date.equals(other$create_date)) return false;
        String this$create_time = this.getCreate_time();
        String other$create_time = other.getCreate_time();
        if (this$create_time == null ? other$create_time != null : !this$create_time.equals(other$create_time)) return false;
        String this$handle_time = this.getHandle_time();
        String other$handle_time = other.getHandle_time();
        if (this$handle_time == null ? other$handle_time != null : !this$handle_time.equals(other$handle_time)) return false;
        String this$id = this.getId();
        String other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        String this$last_update_date = this.getLast_update_date();
        String other$last_update_date = other.getLast_update_date();
        if (this$last_update_date == null ? other$last_update_date != null : !this$last_update_date.equals(other$last_update_date)) return false;
        String this$money = this.getMoney();
        String other$money = other.getMoney();
        if (this$money == null ? other$money != null : !this$money.equals(other$money)) return false;
        String this$order_id = this.getOrder_id();
        String other$order_id = other.getOrder_id();
        if (this$order_id == null ? other$order_id != null : !this$order_id.equals(other$order_id)) return false;
        String this$photos = this.getPhotos();
        String other$photos = other.getPhotos();
        if (this$photos == null ? other$photos != null : !this$photos.equals(other$photos)) return false;
        String this$problem_no = this.getProblem_no();
        String other$problem_no = other.getProblem_no();
        if (this$problem_no == null ? other$problem_no != null : !this$problem_no.equals(other$problem_no)) return false;
        String this$reason = this.getReason();
        String other$reason = other.getReason();
        if (this$reason == null ? other$reason != null : !this$reason.equals(other$reason)) return false;
        String this$reason_id = this.getReason_id();
        String other$reason_id = other.getReason_id();
        if (this$reason_id == null ? other$reason_id != null : !this$reason_id.equals(other$reason_id)) return false;
        String this$status = this.getStatus();
        String other$status = other.getStatus();
        if (this$status == null ? other$status != null : !this$status.equals(other$status)) return false;
        String this$type = this.getType();
        String other$type = other.getType();
        if (this$type == null ? other$type != null : !this$type.equals(other$type)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order as equals, multiplying the running result by 59
        // before adding each field's hash, and 43 is added for a null field. With every field null
        // the result goes 1*59+43=102, then 102*59+43=6061, and so on; int overflow simply wraps.
        int PRIME = 59;
        int result = 1;
        String $create_date = this.getCreate_date();
        // Each earlier term is multiplied by 59 again at every later step, so swapping the same
        // two values between create_date and create_time changes the hash.
        result = result * PRIME + ($create_date == null ? 43 : $create_date.hashCode());
        String $create_time = this.getCreate_time();
        result = result * PRIME + ($create_time == null ? 43 : $create_time.hashCode());
        String $handle_time = this.getHandle_time();
        result = result * PRIME + ($handle_time == null ? 43 : $handle_time.hashCode());
        String $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        String $last_update_date = this.getLast_update_date();
        result = result * PRIME + ($last_update_date == null ? 43 : $last_update_date.hashCode());
        String $money = this.getMoney();
        result = result * PRIME + ($money == null ? 43 : $money.hashCode());
        String $order_id = this.getOrder_id();
        result = result * PRIME + ($order_id == null ? 43 : $order_id.hashCode());
        String $photos = this.getPhotos();
        result = result * PRIME + ($photos == null ? 43 : $photos.hashCode());
        String $problem_no = this.getProblem_no();
        result = result * PRIME + ($problem_no == null ? 43 : $problem_no.hashCode());
        String $reason = this.getReason();
        result = result * PRIME + ($reason == null ? 43 : $reason.hashCode());
        String $reason_id = this.getReason_id();
        result = result * PRIME + ($reason_id == null ? 43 : $reason_id.hashCode());
        String $status = this.getStatus();
        result = result * PRIME + ($status == null ? 43 : $status.hashCode());
        String $type = this.getType();
        result = result * PRIME + ($type == null ? 43 : $type.hashCode());
        return result;
    }
}
