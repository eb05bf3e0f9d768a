/*
 * Wraps weekly-discount entries. Only the nested ResultBean, which pairs a course with a price,
 * has members.
 */
package com.talrivel.entity;

/**
 * Weekly discount list.
 */
public class WeekDiscountBean {
    /**
     * A discounted course and its price.
     */
    public static class ResultBean {
        private EntityCourse courseVideo;
        /**
         * price is a String, so it is shown as received and must be parsed before any arithmetic.
         */
        private String price;

        public EntityCourse getCourseVideo() {
            return courseVideo;
        }

        public void setCourseVideo(EntityCourse courseVideo) {
            this.courseVideo = courseVideo;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
