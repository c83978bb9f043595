/*
 * Binds a list of Model_Tran rows into the single_tran layout for a RecyclerView, showing date,
 * head name, remark, credit and debit. Rows alternate between a light blue and a light yellow
 * background by position. The list is held by reference, so the owning screen clears and refills
 * it in place and then notifies the adapter. Tapping a row casts the context to Transaction and
 * calls its Edit with that row's model, so the adapter only works inside a Transaction screen.
 */
package info.androidhive.clublions.transaction;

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

/**
 * Shows one transaction per single_tran row; tapping a row loads it into Transaction's form for
 * correcting.
 */
public class Adapter_Tran extends RecyclerView.Adapter<Adapter_Tran.ViewHolder> {

    /**
     * Shared with the owning screen, which changes it in place; changes appear after a notify
     * call.
     */
    private List<Model_Tran> list_data;
    /**
     * Must be the Transaction activity, because the row click handler casts it to that type.
     */
    private Context context;

    public Adapter_Tran(List<Model_Tran> list_data, Context context) {
        this.list_data = list_data;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_tran, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(Adapter_Tran.ViewHolder holder, int position) {

        // Even positions (0, 2, 4, ...) get light blue and odd ones light yellow; for example,
        // position 3 gives 1, which is yellow.
        int modulo = position % 2;
        final Model_Tran model = list_data.get(position);
        holder.tdate.setText(model.getTdate());
        holder.txtname.setText(model.getName());
        holder.remark.setText(model.getRemark());
        holder.credit.setText(model.getCredit());
        holder.debit.setText(model.getDebit());

        if (modulo == 0)
            holder.ll.setBackgroundColor(Color.rgb(173, 216, 230));
        else
            holder.ll.setBackgroundColor(Color.rgb(255, 255, 204));

        // A new listener is set on every bind so that a recycled row always edits the model it now
        // shows; model is final so the anonymous class can capture it.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Transaction) context).Edit(model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list_data.size();
    }

    /**
     * Looks up the row's views once per inflated row, so binding does not search the view tree
     * each time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll;
        private TextView tdate, txtname, remark, credit, debit;

        public ViewHolder(View itemView) {
            super(itemView);
            ll = itemView.findViewById(R.id.ll);
            tdate = itemView.findViewById(R.id.tdate);
            txtname = itemView.findViewById(R.id.text_name);
            remark = itemView.findViewById(R.id.remark);
            credit = itemView.findViewById(R.id.credit);
            debit = itemView.findViewById(R.id.debit);
        }
    }
}
