/*
 * Parses the dashboard's configuration response. When status is 1, it copies ad unit ids, ad
 * types, version and update values into preferences, records the next and policy URLs on the
 * DashBoardActivity, queues a GET to the "ad" URL and turns the "item" array into categories. The
 * categories are sorted with the activity's MenuOrderComparator, appended to its items and shown
 * through a CategoryAdapter, or the no-image text is shown when there are none. Any other status
 * shows that text too, and the loading dialog is closed at the end either way.
 */
package com.apps.gamingwallpaper.ui;

import android.view.View;

import adapter.CategoryAdapter;

import app.ads.DashBoardCallback;
import app.ads.EmptyParamsRequest;
import app.ads.MoreAppsResponseListener;
import app.ads.NoOpErrorListener;

import java.util.Collections;

import model.Category;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;

public class ConfigResponseHandler implements Response.Listener<String> {
    public final DashBoardActivity activity;

    public ConfigResponseHandler(DashBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // optInt gives 0 for a missing or non-numeric status, so such a response takes the
            // else branch below.
            if (json.optInt("status") == 1) {
                // Each key is written with its own editor and apply(). optString gives "" for a
                // missing field, so an absent field overwrites the stored value with an empty
                // string. SplashActivity refills the empty ad unit ids it checks from resources on
                // its next start.
                activity.prefs.preferences.edit().putString("gbId", json.optString("gbid")).apply();
                activity.prefs.preferences.edit().putString("gnId", json.optString("gnid")).apply();
                activity.prefs.preferences.edit().putString("gbmrId", json.optString("gbmrid")).apply();
                activity.prefs.preferences.edit().putString("giId", json.optString("giid")).apply();
                activity.prefs.preferences.edit().putString("gSpnId", json.optString("gspnid")).apply();
                activity.prefs.preferences.edit().putString("AppOpenId", json.optString("gappOpen")).apply();
                activity.prefs.preferences.edit().putString("fbId", json.optString("fbid")).apply();
                activity.prefs.preferences.edit().putString("fbmrId", json.optString("fbmrid")).apply();
                activity.prefs.preferences.edit().putString("fiId", json.optString("fiid")).apply();
                activity.prefs.preferences.edit().putString("fnId", json.optString("fnid")).apply();
                activity.prefs.preferences.edit().putString("fSpnId", json.optString("fspnid")).apply();

                activity.prefs.preferences.edit().putString("bType", json.optString("bType")).apply();
                activity.prefs.preferences.edit().putString("bmrType", json.optString("bmrType")).apply();
                activity.prefs.preferences.edit().putString("iType", json.optString("iType")).apply();
                activity.prefs.preferences.edit().putString("nType", json.optString("nType")).apply();
                activity.prefs.preferences.edit().putString("spnType", json.optString("spnType")).apply();
                activity.prefs.preferences.edit().putString("natListType", json.optString("natListType")).apply();
                activity.prefs.preferences.edit().putString("version", json.optString("version")).apply();
                activity.prefs.preferences.edit().putString("upd", json.optString("upd")).apply();

                activity.nextUrl = json.optString("nUrl");
                activity.policyUrl = json.optString("pp_url");
                // frmU holds the template for each category URL built below.
                String frmU = json.optString("frmU");
                String adUrl = json.optString("ad");
                RequestQueue requestQueue = Volley.newRequestQueue(activity.activity);
                Request<String> request = new EmptyParamsRequest(activity, Request.Method.GET, adUrl, new MoreAppsResponseListener(activity), new NoOpErrorListener(activity));
                // The timeout is 6000 ms with one retry. With a backoff multiplier of 1.0, Volley
                // raises the retry's timeout to 6000 + 6000 × 1.0 = 12000 ms.
                request.setRetryPolicy(new DefaultRetryPolicy(6000, 1, 1.0F));
                requestQueue.add(request);

                // getJSONArray throws when "item" is missing, which jumps to the catch after the
                // preferences are already saved and the ad request already queued.
                JSONArray entries = json.getJSONArray("item");
                for (int i = 0; i < entries.length(); i++) {
                    // Entries that contain a dot are skipped; only dot-free names become
                    // categories.
                    if (!entries.getString(i).contains(".")) {
                        Category category = new Category();
                        // The first two characters must be digits giving the sort position,
                        // otherwise the parse ends in the catch below. For example,
                        // "03Call_Of_Duty" gives position 3 and the title "Call Of Duty".
                        category.position = Integer.parseInt(entries.getString(i).substring(0, 2));
                        category.title = entries.getString(i).substring(2).replace("_", " ");
                        category.key = entries.getString(i);
                        // Every "@" in the frmU template is replaced by the whole entry, prefix
                        // included.
                        category.url = frmU.replace("@", entries.getString(i));
                        activity.categories.add(category);
                    }
                }

                Collections.sort(activity.categories, activity.new MenuOrderComparator());

                // Categories are appended to items rather than replacing them, so anything items
                // held before stays.
                activity.items.addAll(activity.categories);

                // size() is never negative, so this branch is the empty case.
                if (activity.items.size() <= 0) {
                    activity.noImageText.setVisibility(View.VISIBLE);
                    activity.recyclerView.setVisibility(View.GONE);
                } else {
                    activity.recyclerView.setVisibility(View.VISIBLE);
                    activity.noImageText.setVisibility(View.GONE);

                    // Errors while building the adapter, loading ads or checking for updates are
                    // only printed; the list stays visible.
                    try {
                        activity.categoryAdapter = new CategoryAdapter(activity.activity, activity.items);
                        activity.categoryAdapter.clickListener = new DashBoardCallback(activity);
                        activity.recyclerView.setAdapter(activity.categoryAdapter);
                        activity.loadAds();

                        activity.checkAppUpdate();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                activity.noImageText.setVisibility(View.VISIBLE);
                activity.recyclerView.setVisibility(View.GONE);
            }
        } catch (JSONException | NumberFormatException | IndexOutOfBoundsException e) {
            // An entry whose first two characters are not digits, or that is shorter than two
            // characters, ends the loop here. Categories already added stay in the categories list
            // but are neither sorted nor copied to items.
            e.printStackTrace();
        }
        // Runs after both success and a failed parse, so the loading dialog never stays open.
        if (activity.loadingDialogBuilder.isShowing())
            activity.loadingDialogBuilder.dismiss();
    }
}
