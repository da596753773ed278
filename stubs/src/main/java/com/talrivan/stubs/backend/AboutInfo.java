// The "about" information the backend stand-in holds (version notes, record number, contact).
package com.talrivan.stubs.backend;

import java.util.ArrayList;
import java.util.List;

public class AboutInfo {
    public String version = "";
    public String updateContent = "";
    public String recordNumber = "";
    public List<String> certificateUrl = new ArrayList<>();
    public Contact contact;

    public static class Contact {
        public String companyName;
        public String url;
        public String servicePhone;
        public String businessCooperationEmail;
        public String reportingPhone;
        public String reportingEmail;
    }
}
