/*
 * Backs a list of apps able to receive a share. Each row is a plain TextView built in code, with
 * no layout inflated, and the app's icon drawn on its left.
 */
package fr.dorvelor.core.ui.share;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * One row per sharing app: its icon and its name, in the order of the list, so a row position
 * indexes the same app in ShareItemClickListener.
 */
class ShareAppsAdapter extends BaseAdapter {
    private final List<ResolveInfo> apps;

    ShareAppsAdapter(List<ResolveInfo> apps) {
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id; rows are told apart only by their place in the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when it is a TextView. Every property is set again below, so
        // nothing from its previous app stays.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        PackageManager pm = parent.getContext().getPackageManager();
        ResolveInfo app = apps.get(position);
        // 12 dp in pixels: at density 2.0 this gives 24 px.
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setCompoundDrawablePadding(padding);
        row.setTextColor(0xFF000000);
        row.setText(app.loadLabel(pm));
        Drawable icon = app.loadIcon(pm);
        // The icon is four times the padding, 48 dp square (96 px at density 2.0). Bounds must be
        // set because setCompoundDrawables draws the drawable at its own bounds.
        int size = 4 * padding;
        icon.setBounds(0, 0, size, size);
        row.setCompoundDrawables(icon, null, null, null);
        return row;
    }
}
