// Part of the backend stand-in (the real server can't be had): the passengers' own data that it
// keeps in memory (profile, emergency contacts, common addresses, real name), and what a run or
// test sets for them (preset avatars, the address limit, the identity register).
package com.talrivan.stubs.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Accounts {
    /** One passenger's own data. */
    public static class Profile {
        public String nickname = "";
        public String avatar = "";
        public String email = "";
        /** 1 or 2, as the app sends it. */
        public int gender = 1;
        /** The real name and ID number, once a face check passed. */
        public String idCardName = "";
        public String idCardNumber = "";
        public final List<Contact> contacts = new ArrayList<>();
        public final List<Address> addresses = new ArrayList<>();
    }

    public static class Contact {
        public long id;
        public String phone;
    }

    public static class Address {
        public long addressId;
        public String address;
        public double lon;
        public double lat;
        public String createTime;
    }

    /** A cancelled account: the phone, and the reason and remark given. */
    public static class Cancellation {
        public String phone;
        public String type;
        public String suggestion;
    }

    /** Each phone's data. */
    public final Map<String, Profile> profiles = new HashMap<>();
    /** The preset avatars a passenger may pick. */
    public final List<String> avatars = new ArrayList<>();
    /** How many common addresses a passenger may keep. */
    public int addressLimit = 5;
    /** The identity register the real-name check consults: ID number → name. */
    public final Map<String, String> identityRegister = new HashMap<>();
    /** Face-check tokens handed out, with the phone each was issued to; a verify uses one up. */
    public final Map<String, String> faceTokens = new HashMap<>();
    public final List<Cancellation> cancellations = new ArrayList<>();
    long nextId = 1;

    public Profile of(String phone) {
        return profiles.computeIfAbsent(phone, p -> new Profile());
    }
}
