/*
 * Holds optional user targeting data in nullable fields. The setters each return the same
 * instance, so calls can be chained, and any field never set stays null.
 */
package com.appodeal.ads;

/** What the app tells about its user; the networks read it unless consent is restricted. */
public class UserSettings {

    public enum Gender {
        /**
         * Each constant carries two codes. getValue gives 0, 1 and 2 for OTHER, FEMALE and MALE,
         * while getMailruValue swaps the last two, so FEMALE gives 2 and MALE gives 1.
         */
        OTHER(0, 0), FEMALE(1, 2), MALE(2, 1);

        private final int value, mailruValue;

        Gender(int value, int mailruValue) {
            this.value = value;
            this.mailruValue = mailruValue;
        }

        public int getValue() {
            return value;
        }

        public int getMailruValue() {
            return mailruValue;
        }
    }

    private String keywords, interests;
    private Gender gender;
    /**
     * Boxed types let age and the coordinates stay null when unset, which keeps an unset value
     * apart from zero.
     */
    private Integer age;
    private Double latitude, longitude;

    public String getKeywords() {
        return keywords;
    }

    public UserSettings setKeywords(String keywords) {
        this.keywords = keywords;
        return this;
    }

    public String getInterests() {
        return interests;
    }

    public UserSettings setInterests(String interests) {
        this.interests = interests;
        return this;
    }

    public Gender getGender() {
        return gender;
    }

    public UserSettings setGender(Gender gender) {
        this.gender = gender;
        return this;
    }

    public Integer getAge() {
        return age;
    }

    public UserSettings setAge(Integer age) {
        this.age = age;
        return this;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    /**
     * Latitude and longitude only ever change together here, and passing two nulls clears both.
     */
    public UserSettings setLocation(Double latitude, Double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        return this;
    }
}
