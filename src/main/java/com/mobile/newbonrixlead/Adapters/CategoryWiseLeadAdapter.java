/*
 * Binds a list of category and lead-count rows into a RecyclerView and, when a row is tapped,
 * replaces the activity's container fragment with a CategoryWiseLeadCountFragment for that
 * category. Each bind also reads the user id, mobile and API key from the "MyPref" preferences
 * into the adapter's fields.
 */
package com.mobile.newbonrixlead.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.newbonrixlead.Fragment.CategoryWiseLeadCountFragment;
import com.mobile.newbonrixlead.Fragment.HomeFragment;
import com.mobile.newbonrixlead.ModelClass.ModelClassCategoryWiseLeadCount;
import com.mobile.newbonrixlead.R;

import java.util.List;

public class CategoryWiseLeadAdapter extends RecyclerView.Adapter<CategoryWiseLeadAdapter.CreditHolder> {
    String TAG = "AllMyLeadMainAdapter";
    Uri URI = null;
    List<ModelClassCategoryWiseLeadCount> leadList;
    Context context;
    SharedPreferences sharedPrefs;
    private Dialog viewDialog112, viewDialog1299;
    private String userId, usernm, ApiKey;

    /**
     * Keeps the list by reference; context must be an AppCompatActivity because the row click
     * casts it to reach the fragment manager.
     */
    public CategoryWiseLeadAdapter(List<ModelClassCategoryWiseLeadCount> leadList, Context context) {
        this.leadList = leadList;
        this.context = context;
    }

    @Override
    public CreditHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the row layout's own layout_ parameters are not applied
        // against the parent.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.categoty_row,null);
        CreditHolder viewHolder = new CreditHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CreditHolder holder, int position) {
        final ModelClassCategoryWiseLeadCount vmpMessage = leadList.get(position);

        // Read again on every bind; the same fields are overwritten for each row.
        sharedPrefs = this.context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        userId= sharedPrefs.getString("userId","");
        System.out.println("tally id.."+userId);
        usernm= sharedPrefs.getString("mobile","");
        ApiKey= sharedPrefs.getString("ApiKey","");

        // A null lead count or category would throw here and in the setText calls below.
        Log.e(TAG, "getLeadcount  --->"+vmpMessage.getLeadcount().toString());

        holder.tv_leadname.setText(vmpMessage.getCategory().toString());
        holder.tv_lead.setText(vmpMessage.getLeadcount().toString());

         holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {

                                 CategoryWiseLeadCountFragment fragment = new CategoryWiseLeadCountFragment();
                                 Bundle args = new Bundle();
                                 // The tapped row's category is handed to the fragment under the
                                 // "category" key.
                                 args.putString("category", vmpMessage.getCategory().toString());
                                 fragment.setArguments(args);

                                 //----replace fragment and add to backstack-----//

                                 final FragmentTransaction mTransaction = ((AppCompatActivity)context).getSupportFragmentManager().beginTransaction();

                                 mTransaction.setCustomAnimations(R.anim.enter_from_left,R.anim.exit_to_right);
                                 mTransaction.replace(R.id.container, fragment);
                                 // The entry is named after HomeFragment, and Back pops this
                                 // transaction to restore the previous fragment.
                                 mTransaction.addToBackStack(HomeFragment.class.getName());
                                 mTransaction.commit();

             }
         });

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a NullPointerException.
        return (leadList != null) ? leadList.size() : 0;
    }

    /**
     * Caches the row's two text views and clickable layout so onBindViewHolder does not look them
     * up again.
     */
    public class CreditHolder extends RecyclerView.ViewHolder {
        private TextView tv_leadname;
        private TextView tv_lead;
        private RelativeLayout relativeLayout;

        public CreditHolder(View itemView) {
            super(itemView);
            tv_leadname = (TextView) itemView.findViewById(R.id.txtTallyCallerWiseLead);
            tv_lead = (TextView) itemView.findViewById(R.id.tv_lead);
            relativeLayout = (RelativeLayout)itemView.findViewById(R.id.linearTallyCallerWiseLead);
        }
    }
}
