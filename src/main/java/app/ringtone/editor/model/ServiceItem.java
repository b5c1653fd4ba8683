/*
 * Plain data with no behaviour; icon is the URL that AppListAdapter loads.
 */
package app.ringtone.editor.model;

/**
 * One entry of the app list: AppListResponseListener fills it and Gson stores it.
 */
public class ServiceItem {
    public String name;
    public String icon;
    public String link;
}
