/*
 * Holds one category's id and name, plus one list shared by every instance.
 */
package iscon.dev.shayriandsms.Model;

import java.util.ArrayList;

/**
 * One category. The list is static, so the next screen reads from a fresh instance what
 * ShayriListActivity stored.
 */
public class QuotesData {
    /**
     * Static: setArrlist on any instance replaces the list that every instance returns, so a fresh
     * instance on the next screen sees it.
     */
    private static ArrayList<QuotesData> arrlist = new ArrayList<>();
    private int id;
    private String name;

    public ArrayList<QuotesData> getArrlist() {
        return arrlist;
    }

    public void setArrlist(ArrayList<QuotesData> arrlist) {
        QuotesData.arrlist = arrlist;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
