/*
 * Shows a list of account entries, one row per Model_popup, in a RecyclerView. onCreateViewHolder
 * inflates single_detail_account and finds its four text views and its row container once per row
 * view. onBindViewHolder then fills a reused row for a position, gives it a background colour by
 * whether the position is even or odd, and leaves credit or debit empty when the value is zero.
 * The adapter reads from the list it is given and does not copy it, so changes the caller makes to
 * that list show up once the RecyclerView rebinds.
 */
package info.androidhive.clublions.income_account.popupAccount;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import info.androidhive.clublions.R;

import java.util.List;

public class Adapter_popup extends RecyclerView.Adapter<Adapter_popup.ViewHolder> {
    private List<Model_popup> list_data;
    Context mcontext;

    public Adapter_popup(List<Model_popup> list_data,Context context) {
        this.list_data = list_data;
        this.mcontext = context;
    }

    /**
     * Keeps the row's view lookups so that each bind only sets text and colour and does not search
     * the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView debit,credit,tdate,remark;
        LinearLayout ll;

        public ViewHolder(View itemview) {
            super(itemview);
            debit = itemview.findViewById(R.id.debit);
             credit = itemview.findViewById(R.id.credit);
            tdate = itemview.findViewById(R.id.tdate);
           remark = itemview.findViewById(R.id.remark);

           ll = itemview.findViewById(R.id.ll);
        }
    }

    @Override
    public Adapter_popup.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_detail_account, parent, false);
        return new Adapter_popup.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(Adapter_popup.ViewHolder holder, int position) {
        final Model_popup model_popup = list_data.get(position);
        holder.tdate.setText(model_popup.getTdate());
        holder.remark.setText(model_popup.getRemark());


        // Gives alternate rows different backgrounds: positions 0, 2 and 4 get the first colour
        // and 1, 3 and 5 get the second. The colour is set on every bind, so a reused row never
        // keeps the colour from its earlier position.
        int modulo = position % 2;
        if(modulo == 0)
            holder.ll.setBackgroundColor(Color.rgb(173, 216, 230));
        else
            holder.ll.setBackgroundColor(Color.rgb(255, 255, 204));

        // A zero credit is shown as a blank space. Only the exact strings "0.00" and "0" count as
        // zero, so a value such as "0.0" is shown as it is.
        if(model_popup.getCredit().equals("0.00")){
            holder.credit.setText(" ");
        }
        else if(model_popup.getCredit().equals("0")){
            holder.credit.setText(" ");
        }
        else {
            holder.credit.setText(model_popup.getCredit());
        }

        // Debit uses the same rule as credit, so a row shows a number in only the column that
        // holds a non-zero amount.
        if(model_popup.getDebit().equals("0.00")){
            holder.debit.setText(" ");
        }
        else if(model_popup.getDebit().equals("0")){
            holder.debit.setText(" ");
        }
        else {
            holder.debit.setText(model_popup.getDebit());
        }
    }

    @Override
    public int getItemCount() {
        return list_data.size();
    }

}
