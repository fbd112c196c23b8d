/*
 * Holds one entry's id, text and category, plus one list shared by every instance.
 */
package iscon.dev.shayriandsms.Model;

import java.util.ArrayList;

/**
 * One entry of a category. The list is static, so the reader reads from a fresh instance what
 * SecondActivity stored.
 */
public class ThoughtsData {
    /**
     * Static: setArrlist on any instance replaces the list that every instance returns, so the
     * reader's fresh instance sees it.
     */
    private static ArrayList<ThoughtsData> arrlist = new ArrayList<>();
    private int id;
    private String thoughts;
    /**
     * Only written here; this class has no getter for it.
     */
    private String category_ID;

    public ArrayList<ThoughtsData> getArrlist() {
        return arrlist;
    }

    public void setArrlist(ArrayList<ThoughtsData> arrlist) {
        ThoughtsData.arrlist = arrlist;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getThoughts() {
        return thoughts;
    }

    public void setThoughts(String thoughts) {
        this.thoughts = thoughts;
    }

    public void setCategory_ID(String category_ID) {
        this.category_ID = category_ID;
    }
}
