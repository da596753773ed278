/*
 * Represents one emotion group kept as a folder under the emotion directory: construction scans
 * that folder into EmotionItem entries padded to a multiple of eight, and findFileUri looks in the
 * emotion directory itself for a file whose name starts with the folder name. getKey, equals and
 * hashCode all rest on folderName; the key field plays no part in them.
 */
package com.dorrenor.emoji;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EmotionGroup {
    private String folderName;
    private boolean downloaded;
    /**
     * Marked transient, so default Java serialization skips it; the constructor fills it through
     * loadItems.
     */
    private transient List<EmotionItem> items;
    private String key;
    private int version = 0;

    public EmotionGroup(String str, String str2, boolean z10, int i10) {
        this.folderName = str;
        this.key = str2;
        this.downloaded = z10;
        this.version = i10;
        loadItems();
    }

    public List<EmotionItem> getItems() {
        return this.items;
    }

    /**
     * Returns folderName, not the key field, which keeps equals consistent with hashCode.
     */
    public String getKey() {
        return this.folderName;
    }

    public int getVersion() {
        return this.version;
    }

    public String findFileUri() {
        File[] listFiles = new File(ImageLoader.getEmotionDirPath()).listFiles();
        if (listFiles == null) {
            return null;
        }
        for (File file : listFiles) {
            if (file.isFile() && file.getName().startsWith(this.folderName)) {
                return "file://" + file.getAbsolutePath();
            }
        }
        return null;
    }

    public int hashCode() {
        return this.folderName.hashCode();
    }

    public void setItems(List<EmotionItem> list) {
        this.items = list;
    }

    /**
     * Rebuilds and stores the list on every call, one item per entry in the group folder; a
     * missing folder yields only padding, which for zero entries means an empty list.
     */
    public List<EmotionItem> loadItems() {
        ArrayList arrayList = new ArrayList();
        File file = new File(ImageLoader.getEmotionDirPath(), this.folderName);
        if (file.exists()) {
            for (File file2 : file.listFiles()) {
                arrayList.add(new EmotionItem(this.folderName, file2.getName()));
            }
        }
        // Pad with empty items so the count is a multiple of 8.
        int size = arrayList.size() / 8;
        if (arrayList.size() % 8 != 0) {
            // With 13 entries, size is 1, so 8 - (13 - 8) = 3 blanks are added to reach 16; 16
            // entries skip this branch.
            int size2 = 8 - (arrayList.size() - (size * 8));
            for (int i10 = 0; i10 < size2; i10++) {
                arrayList.add(new EmotionItem("", ""));
            }
        }
        setItems(arrayList);
        return arrayList;
    }

    public boolean equals(Object obj) {
        if (obj != null && (obj instanceof EmotionGroup)) {
            if (obj == this) {
                return true;
            }
            return ((EmotionGroup) obj).getKey().equals(getKey());
        }
        return false;
    }
}
