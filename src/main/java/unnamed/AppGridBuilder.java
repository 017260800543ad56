/*
 * Lays out a vertical grid of app tiles inside the RelativeLayout with id appLayout in the given
 * ScrollView. Each tile's size comes from the screen width and its sizeStyle, and the tile is
 * filled with its name, description lines, icon, background color and upgrade badge. Tiles are
 * placed with BELOW and RIGHT_OF rules that point at earlier tiles through their 1-based index,
 * which is used as the view id. Running counters add up the height so the container can be resized
 * at the end. Each tile keeps its AppsData as its tag and reports taps to the shared handler
 * through AppItemClickListener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raltator.mobile.App;
import com.raltator.mobile.R;
import com.raltator.mobile.data.AppsData;

import java.io.InputStream;
import java.util.ArrayList;

public class AppGridBuilder {
    private ScrollView scrollView;
    private ArrayList<AppsData> apps;
    /**
     * Package-visible so AppItemClickListener can send tap messages through it.
     */
    Handler handler;
    private RelativeLayout appLayout;
    private Context context;
    private DisplayMetrics metrics;
    private LayoutInflater inflater;

    public AppGridBuilder(ScrollView scrollView, ArrayList<AppsData> apps, Handler handler, Context context, DisplayMetrics metrics) {
        this.apps = apps;
        this.handler = handler;
        this.scrollView = scrollView;
        this.context = context;
        this.metrics = metrics;
        appLayout = (RelativeLayout) scrollView.findViewById(R.id.appLayout);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Nothing removes existing children, so calling this twice adds a second set of tiles to the
     * container.
     */
    public void layoutApps() {
        View view;
        RelativeLayout.LayoutParams params;
        int width1, height1, gap;
        int width2;
        // lastId is the id of the tile placed last. lastAppSize is that tile's size: 1 big, 2
        // middle, 3 for any other sizeStyle. Both are -1 before the first tile.
        int lastId = -1;

        int lastAppSize = -1;
        // Worked sizes: on a 1080 px wide screen with an 18 px gap, width1 = 1026 - 36 = 990,
        // height1 = (1026 - 54) / 2 = 486 and width2 = (486 - 18) / 2 = 234. A big tile is then
        // 990x486, a middle tile 486x486 and a small tile 486x234, and two small tiles plus one
        // gap stack to exactly one middle tile's height.
        gap = App.getInstance().dp2px(6f);
        width1 = (int)(metrics.widthPixels*0.95f-gap*2);
        height1 = (int)(metrics.widthPixels*0.95f-gap*3)/2;

        width2 = (height1-gap)/2;

        // y: accumulated layout height, x: horizontal space already used in the current row
        int y = gap;
        int x = gap;
        // x > height1 tests whether the left half of the current row is taken: x is gap when the
        // row is empty and height1 + 2*gap when the left half is taken. left is 3 while a small
        // tile sits beside a middle tile and the spot under that small tile is still free;
        // otherwise it is -1.
        int left = -1;
        // The container starts at the screen height; its real height is set from y once every tile
        // is placed.
        ViewGroup.LayoutParams params2 = appLayout.getLayoutParams();
        params2.height = metrics.heightPixels;

        appLayout.setLayoutParams(params2);
        ImageLoader loader;
        // Tile ids run from 1 to apps.size(), so lastId - 1 is the tile placed two steps back. An
        // empty list adds nothing and leaves the container 4*gap tall.
        for(int i=1;i<=apps.size();i++) {
            // A big tile spans the whole row. Before it is placed, y is credited for any row left
            // open. A small tile beside a middle tile (left == 3) adds one small-tile height for
            // the empty spot under it. A lone middle tile on the left adds height1 + gap, and a
            // lone small tile adds width2 + gap.
            if(apps.get(i-1).info.sizeStyle == 1) {
                params = new RelativeLayout.LayoutParams(width1, height1);
                view = inflater.inflate(R.layout.app_module_bigxml, scrollView, false);

                if(left == 3) {
                    // Anchors under the middle tile rather than the small one beside it, since the
                    // middle tile reaches lower.
                    params.addRule(RelativeLayout.BELOW, lastId - 1);
                    left = -1;
                    y += width2 + gap;
                } else {
                    params.addRule(RelativeLayout.BELOW, lastId);
                    if(lastAppSize == 2 && x > height1) {
                        y += (height1 + gap);
                    } else if(lastAppSize == 3 && x > height1) {
                        y += (width2 + gap);
                    }
                }
                view.setId(i);

                TextView descView1 = (TextView) view.findViewById(R.id.note_1);
                descView1.setText(apps.get(i-1).info.getDefDescLine1());

                // The second description line is split across up to three text views. Parts beyond
                // three are dropped, and views with no part keep their layout text.
                ArrayList<String> descList2 = App.parseSpecialTags(apps.get(i-1).info.getDefDescLine2());

                TextView descView2 = (TextView) view.findViewById(R.id.note_2);
                TextView descView3 = (TextView) view.findViewById(R.id.note_3);
                TextView descView4 = (TextView) view.findViewById(R.id.note_4);

                if(descList2.size() >= 1) {
                    descView2.setText(descList2.get(0));
                }

                if(descList2.size() >= 2) {
                    descView3.setText(descList2.get(1));
                }

                if(descList2.size() >= 3) {
                    descView4.setText(descList2.get(2));
                }

                TextView textView = (TextView) view.findViewById(R.id.name);
                textView.setText(apps.get(i-1).info.getName());

                params.leftMargin = gap;
                params.topMargin = gap;
                // Only the last tile gets a bottom margin, so the list ends with a gap.
                if(i == apps.size()) {
                    params.bottomMargin = gap;
                }

                appLayout.addView(view, params);
                lastAppSize = 1;
                lastId = i;
                // A big tile fills its own row, so y grows by its height and x goes back to an
                // empty row.
                y += (height1 + gap);
                x = gap;
            } else if(apps.get(i-1).info.sizeStyle == 2) {
                params = new RelativeLayout.LayoutParams(height1, height1);
                view = inflater.inflate(R.layout.app_module_middle, scrollView, false);

                TextView descView1 = (TextView) view.findViewById(R.id.note_1);
                descView1.setText(apps.get(i-1).info.getDefDescLine1());

                ArrayList<String> descList2 = App.parseSpecialTags(apps.get(i-1).info.getDefDescLine2());

                TextView descView2 = (TextView) view.findViewById(R.id.note_2);
                TextView descView3 = (TextView) view.findViewById(R.id.note_3);
                TextView descView4 = (TextView) view.findViewById(R.id.note_4);

                if(descList2.size() >= 1) {
                    descView2.setText(descList2.get(0));
                }

                if(descList2.size() >= 2) {
                    descView3.setText(descList2.get(1));
                }

                if(descList2.size() >= 3) {
                    descView4.setText(descList2.get(2));
                }

                TextView textView = (TextView) view.findViewById(R.id.name);
                textView.setText(apps.get(i-1).info.getName());

                // A right column beside a middle tile is still half empty: credit one small-tile
                // height and start a new row.
                if(left == 3) {
                    y += width2 + gap;
                    left = -1;
                    x = gap;
                }

                // If the left half is taken, the tile goes right of the previous tile and below
                // the one before it, and y gains height1 + gap to close the row. Otherwise it
                // starts a row on the left, and y is credited later when that row closes.
                if(x > height1) {
                    y += (height1 + gap);
                    params.addRule(RelativeLayout.BELOW, lastId - 1);
                    params.addRule(RelativeLayout.RIGHT_OF, lastId);
                    x = gap;
                } else {
                    x = height1 + gap + gap;
                    params.addRule(RelativeLayout.BELOW, lastId);
                }

                params.leftMargin = gap;
                params.topMargin = gap;
                if(i == apps.size()) {
                    params.bottomMargin = gap;
                }

                appLayout.addView(view, params);
                view.setId(i);
                lastAppSize = 2;
                lastId = i;
            } else {
                params = new RelativeLayout.LayoutParams(height1, width2);
                params.addRule(RelativeLayout.BELOW, lastId);
                view = inflater.inflate(R.layout.app_module_small, scrollView, false);

                TextView textView = (TextView) view.findViewById(R.id.name);
                textView.setText(apps.get(i-1).info.getName());

                // With left == 3, this is the second small tile beside a middle tile: it goes
                // right of that middle tile and below the first small tile. After a middle tile,
                // it takes the top-right spot and sets left = 3. After a small tile, it sits to
                // its right and closes the row. In each case y gains width2 + gap, so in the
                // example a middle tile with two small tiles beside it adds 2 * 252 = 504 = 486 +
                // 18, one middle row.
                if(x > height1) {
                    if(left == 3) {
                        y += (width2 + gap);
                        params.addRule(RelativeLayout.RIGHT_OF, lastId - 1);
                        params.addRule(RelativeLayout.BELOW, lastId);
                        left = -1;
                        x = gap;
                    } else {
                        if(lastAppSize == 2) {
                            y += (width2+gap);
                            left = 3;
                            params.addRule(RelativeLayout.RIGHT_OF, lastId);
                            params.addRule(RelativeLayout.BELOW, lastId - 1);
                        } else if(lastAppSize == 3) {
                            y += (width2+gap);
                            params.addRule(RelativeLayout.RIGHT_OF, lastId);
                            params.addRule(RelativeLayout.BELOW, lastId - 1);
                            x = gap;
                        }
                    }
                } else {
                    // The left half was free, so the small tile starts a row on the left.
                    x = height1 + gap + gap;
                    params.addRule(RelativeLayout.BELOW, lastId);
                }

                lastAppSize = 3;
                view.setId(i);
                params.leftMargin = gap;
                params.topMargin = gap;
                if(i == apps.size()) {
                    params.bottomMargin = gap;
                }
                appLayout.addView(view, params);
                lastId = i;
            }

            ImageView icon = (ImageView) view.findViewById(R.id.flg);
            // With an icon path set, tiles for which AppsUtil.isSpecialApp is true get a fixed
            // background drawable for two known uids and nothing for other uids. All other tiles
            // decode the file at that path. Without a path, the icon is loaded from getIcon()
            // through ImageLoader.
            if(apps.get(i-1).info.getIconPath() != null && !"".equals(apps.get(i-1).info.getIconPath())) {
                if(AppsUtil.isSpecialApp(apps.get(i-1).info.getUid())) {
                    if("10000006".equals(apps.get(i-1).info.getUid())) {
                        icon.setBackgroundResource(R.drawable.receivable_home_page_bg);
                    } else if("10000007".equals(apps.get(i-1).info.getUid())) {
                        icon.setBackgroundResource(R.drawable.payment_home_page_bg);
                    }
                } else {
                    InputStream inputStream = FileUtils.openInputStream(apps.get(i-1).info.getIconPath());
                    Bitmap bitmap = ImageUtils.decodeStream(inputStream);
                    icon.setImageBitmap(bitmap);
                }
            } else {
                loader = new ImageLoader(null, icon);
                loader.load(apps.get(i-1).info.getIcon());
            }

            apps.get(i-1).upgradeLayout = (RelativeLayout) view.findViewById(R.id.upgradeLayout);
            ImageView updateNoteImage = (ImageView) view.findViewById(R.id.updateNote);

            view.setBackgroundColor(App.parseColor(apps.get(i-1).info.getBgColor()));
            // upgrade 2 and 1 show the badge with different images. Value 3 swaps the tile image
            // for the coming-soon drawable and leaves the badge at its layout visibility. Any
            // other value hides the badge.
            if(apps.get(i-1).info.upgrade == 2) {
                apps.get(i-1).upgradeLayout.setVisibility(View.VISIBLE);
                updateNoteImage.setImageResource(R.drawable.az_desc);
            } else if(apps.get(i-1).info.upgrade == 1) {
                apps.get(i-1).upgradeLayout.setVisibility(View.VISIBLE);
                updateNoteImage.setImageResource(R.drawable.sj_desc);
            } else if(apps.get(i-1).info.upgrade == 3) {
                ImageView appbg = (ImageView) view.findViewById(R.id.appBg);
                appbg.setImageResource(R.drawable.comming_soon);
            } else {
                apps.get(i-1).upgradeLayout.setVisibility(View.INVISIBLE);
            }

            // AppItemClickListener forwards this tag as the message object.
            view.setTag(apps.get(i-1));
            view.setOnClickListener(new AppItemClickListener(this));
        }

        // The final height is y plus three more gaps; for one big tile in the example, y = 18 +
        // 504 = 522, plus 54 gives 576 px. The width is 95% of the screen.
        params2.height = y + gap + gap + gap;
        params2.width = (int)(metrics.widthPixels*0.95f);
        appLayout.setLayoutParams(params2);
    }
}
