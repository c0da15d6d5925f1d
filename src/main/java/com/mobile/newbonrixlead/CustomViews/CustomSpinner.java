/*
 * Provides a spinner-like view for picking a Country. A tappable header row shows the current
 * choice, and tapping it opens a dialog with a searchable list of the countries given to
 * setOptionList. SearchableAdapter shows that list and narrows it by name prefix as the user
 * types; picking a row writes its text back into the header and notifies the optional
 * OnItemClickListener. The dialog title comes from setSpinnerHeader, which init calls with null,
 * so a default exists before the dialog can open. The view's Context must be an Activity, because
 * selecting a row and dismissing the dialog cast it to hide the keyboard.
 */
package com.mobile.newbonrixlead.CustomViews;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.mobile.newbonrixlead.ModelClass.Country;
import com.mobile.newbonrixlead.R;
import com.mobile.newbonrixlead.Utility.Utils;

import java.util.ArrayList;
import java.util.List;

public class CustomSpinner extends LinearLayout {
    /**
     * Shows the current choice; getSelectedValue reads this text back, so it serves as both
     * display and state.
     */
    TextView selectedItem;
    LayoutInflater inflater;
    Context context;
    ImageView indicator;
    /**
     * Starts empty so the dialog can open before setOptionList is called; setOptionList replaces
     * this reference rather than copying the list.
     */
    ArrayList<Country> optionList;
    LinearLayout headerLayout;
    String headerText;
    private OnItemClickListener onItemClickListener;
    /**
     * Checked each time the dialog is built, so a change affects only the next opening.
     */
    private boolean showSearch = true;

    public CustomSpinner(Context context) {
        super(context);
        this.init(context);
    }

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public CustomSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context);
    }

    public boolean isVisibleSearch() {
        return this.showSearch;
    }

    public void setVisibleSearch(boolean showSearch) {
        this.showSearch = showSearch;
    }

    private void init(Context context) {
        this.context = context;
        // Inflates the layout that must contain R.id.spinner_card; the header row is added to that
        // card at the end of init.
        this.inflate(context, R.layout.linear_layout, this);
        this.setOrientation(LinearLayout.VERTICAL);
        CardView cardView = (CardView) this.findViewById(R.id.spinner_card);
        this.headerLayout = new LinearLayout(context);
        this.headerLayout.setOrientation(LinearLayout.HORIZONTAL);

        optionList=new ArrayList<>();

        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lparams.weight = 1.0F;
        this.selectedItem = new TextView(context);
        this.selectedItem.setSingleLine(true);
        // 10 dp converted to pixels for the screen density is used on the left, top and bottom;
        // the right padding is a raw 5 pixels.
        int pad = (int) Utils.convertDpToPixel(10.0F, context);
        this.selectedItem.setPadding(pad, pad, 5, pad);
        this.selectedItem.setTextSize(16.0F);
        this.selectedItem.setLayoutParams(lparams);
        selectedItem.setBackgroundResource(R.drawable.text_background);
        this.indicator = new ImageView(context);
        lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lparams.weight = 9.0F;
        lparams.gravity = Gravity.CENTER;
        this.indicator.setLayoutParams(lparams);
        this.indicator.setImageResource(R.drawable.spinner_arrow);
        Utils.changeImageColor(this.indicator, R.color.gray);
        // Sets the default dialog title. This is needed because showItemChooser calls
        // headerText.contains, which needs a non-null value.
        this.setSpinnerHeader(null);
        this.headerLayout.addView(this.selectedItem);
        // Opening is refused with a toast while the view is disabled, so setEnabled(false) makes
        // the field read only.
        this.headerLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (CustomSpinner.this.isEnabled()) {
                    CustomSpinner.this.showItemChooser();
                } else {
                    Toast.makeText(context, "Not editable field.", Toast.LENGTH_LONG).show();
                }

            }
        });
        cardView.addView(this.headerLayout);
    }

    public void setSelectedValue(String value) {
        this.selectedItem.setText(value);

    }

    public String getSelectedValue() {
        return this.selectedItem.getText().toString();
    }

    /**
     * The header is reset to "Select country" whenever a new list is given, so an earlier choice
     * disappears from the display.
     */
    public void setOptionList(ArrayList<Country> optionlist) {
        this.optionList = optionlist;
        this.setSelectedValue("Select country");
    }

    /**
     * Builds a fresh dialog, search bar and adapter on every tap; only optionList and the selected
     * text carry over from the previous opening.
     */
    private void showItemChooser() {
        LinearLayout mainLayout = new LinearLayout(this.context);
        final RelativeLayout searchLayout = new RelativeLayout(this.context);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams searchViewParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        SearchView searchView = new SearchView(this.context);
        // When hidden, the search view is still built and added to the layout, only not shown.
        if (!isVisibleSearch()) {
            searchView.setVisibility(View.GONE);

        }
        searchView.setIconified(true);
        searchViewParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        // ALIGN_PARENT_END exists only from API 17. ALIGN_PARENT_RIGHT covers older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            searchViewParam.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
        }

        searchView.setLayoutParams(searchViewParam);
        searchViewParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        searchViewParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        final TextView headerTv = new TextView(this.context);
        headerTv.setLayoutParams(searchViewParam);
        headerTv.setSingleLine(true);
        int headerTvPad = (int) Utils.convertDpToPixel(10.0F, this.context);
        headerTv.setPadding(headerTvPad, headerTvPad, headerTvPad, headerTvPad);
        // Strips every ':' and '*' from the title, so "Country*:" becomes "Country".
        String headerTxt = headerText.contains(":") ? headerText.replace(":", "") : headerText;
        headerTxt = headerTxt.contains("*") ? headerTxt.replace("*", "") : headerTxt;
        headerTv.setText(headerTxt);
        headerTv.setTypeface(null, Typeface.BOLD);
        headerTv.setTextSize(18.0F);
        searchLayout.addView(searchView);
        searchLayout.addView(headerTv);
        // The list is fixed at 400 dp high, whatever the number of countries.
        LinearLayout.LayoutParams listParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) Utils.convertDpToPixel(400.0F, this.context));
        final ListView items = new ListView(this.context);
        items.setLayoutParams(listParam);
        items.setTop((int) Utils.convertDpToPixel(10.0F, this.context));
        items.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        //custom search adapter
        final SearchableAdapter adapter = new SearchableAdapter(this.context, this.optionList);
        items.setAdapter(adapter);
        LinearLayout.LayoutParams dividerParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) Utils.convertDpToPixel(2.0F, this.context));
        TextView divider = (TextView) inflate(this.context, R.layout.divider_layout, null);
        divider.setLayoutParams(dividerParam);
        // Marks the row whose name equals the current header text; getPosition gives -1 when no
        // country matches, for instance while the header still reads "Select country".
        items.setItemChecked(adapter.getPosition(this.getSelectedValue()), true);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            public boolean onQueryTextChange(String s) {
                // Filtering runs off the UI thread, and the listener runs after the results are
                // published. The checked row is therefore recomputed against the new filtered
                // positions, and an empty result hides the list entirely.
                adapter.getFilter().filter(s, new Filter.FilterListener() {
                    public void onFilterComplete(int count) {
                        items.setItemChecked(adapter.getPosition(CustomSpinner.this.getSelectedValue()), true);
                        if (count == 0) {
                            items.setVisibility(View.GONE);
                        } else {
                            items.setVisibility(View.VISIBLE);
                        }

                    }
                });
                return false;
            }
        });
        // Expanding the search hides the title so the field has room; closing the search brings
        // the title back.
        searchView.setOnSearchClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                headerTv.setVisibility(View.GONE);

            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                headerTv.setVisibility(View.VISIBLE);
                return false;
            }
        });
        mainLayout.addView(searchLayout);
        mainLayout.addView(items);
        final Dialog listDialog = new Dialog(this.context);
        listDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        listDialog.setContentView(mainLayout);
        listDialog.show();

        // The position i and adapter.getItem(i) refer to the currently filtered list, so while a
        // search is active the index passed to the listener is not an index into optionList.
        items.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The Context must be an Activity; any other Context makes this cast throw.
                Utils.hideKeyBoard((Activity) CustomSpinner.this.context);
                // Choosing the country that is already selected only closes the dialog and does
                // not call the listener.
                if (CustomSpinner.this.getSelectedValue().equals(((Country) adapter.getItem(i)).getCountryName())) {
                    listDialog.dismiss();
                } else {
                    // The new value is read from the first child of the row layout, not from the
                    // Country object.
                    TextView selectedTv = (TextView) ((LinearLayout) view).getChildAt(0);
                    CustomSpinner.this.setSelectedValue(selectedTv.getText().toString());
                    if (CustomSpinner.this.onItemClickListener != null) {
                        CustomSpinner.this.onItemClickListener.onItemClick(view, i);
                    }

                    listDialog.dismiss();
                }
            }
        });



        // Runs on every dismissal, including back press or an outside tap, so the keyboard opened
        // by the search is closed either way.
        listDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialogInterface) {
                Utils.hideKeyBoard((Activity) CustomSpinner.this.context);
            }
        });
    }

    /**
     * A null argument selects the default title "Select country", so headerText is never null
     * after init.
     */
    public void setSpinnerHeader(String v) {
        this.headerText = v;
        if (this.headerText == null) {
            this.headerText = "Select country";

        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Keeps the full list and a filtered view of it. Both start as the same list object, and
     * filtering replaces only the filtered reference, so the full list stays unchanged.
     */
    public class SearchableAdapter extends BaseAdapter implements Filterable {
        private ArrayList<Country> optionList;
        private ArrayList<Country> optionFilterList;
        private LayoutInflater mInflater;
        private ItemFilter mFilter = new ItemFilter();

        SearchableAdapter(Context context, ArrayList<Country> countries) {
            this.mInflater = LayoutInflater.from(context);
            this.optionList = countries;
            this.optionFilterList = countries;
        }

        public int getCount() {
            return this.optionFilterList.size();
        }

        public Object getItem(int i) {
            return this.optionFilterList.get(i);
        }

        /**
         * Ids are positions in the filtered list, so they change whenever the filter changes.
         */
        public long getItemId(int i) {
            return i;
        }

        /**
         * Index of the country named item within the currently filtered list; -1 when it is absent.
         */
        int getPosition(String item) {
            for (int i = 0; i < this.optionFilterList.size(); i++) {
                if (item.equals(this.optionFilterList.get(i).getCountryName())) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * Recycles row views through a ViewHolder kept in the view's tag, so the lookups and
         * padding run only when a row is first inflated.
         */
        public View getView(int i, View v, ViewGroup viewGroup) {
            ViewHolder holder;
            if (v == null) {
                v = this.mInflater.inflate(R.layout.custom_spinner_item_view, null);
                holder = new ViewHolder();
                holder.countryTv = (TextView) v.findViewById(R.id.country_name_tv);
                holder.codeTv=(TextView)v.findViewById(R.id.country_code_tv);
                int padd = (int) Utils.convertDpToPixel(8.0F, CustomSpinner.this.context);
                holder.countryTv.setPadding(padd, padd, padd, padd);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }

            holder.countryTv.setText(this.optionFilterList.get(i).getCountryName());
            // The country id is shown in parentheses after the name; an id of 91 shows as "(91)".
            holder.codeTv.setText("("+this.optionFilterList.get(i).getCountryId()+")");
            return v;
        }

        public Filter getFilter() {
            return this.mFilter;
        }



        class ViewHolder {
            TextView countryTv;
            TextView codeTv;
        }

        private class ItemFilter extends Filter {

            /**
             * Matches case-insensitively against the full list every time, so both narrowing and
             * widening the query work. "in" keeps "India" and "Indonesia" but not "Spain", and an
             * empty query keeps every country.
             */
            protected FilterResults performFiltering(CharSequence charSequence) {
                String filterString = charSequence.toString().toLowerCase();
                FilterResults results = new FilterResults();
                List<Country> list = SearchableAdapter.this.optionList;
                int count = list.size();
                ArrayList<Country> nlist = new ArrayList<>(count);
                // keep countries whose name starts with the typed text
                for (int i = 0; i < count; ++i) {
                    String filterableString = list.get(i).getCountryName();
                    if (filterableString.toLowerCase().startsWith(filterString)) {
                        nlist.add(list.get(i));
                    }
                }
                results.values = nlist;
                results.count = nlist.size();

                return results;
            }

            /**
             * Filter calls this on the UI thread; swapping the filtered list and then notifying
             * redraws the ListView with the new rows.
             */
            protected void publishResults(CharSequence charSequence, FilterResults results) {
                SearchableAdapter.this.optionFilterList = (ArrayList) results.values;
                SearchableAdapter.this.notifyDataSetChanged();
            }
        }
    }
}
