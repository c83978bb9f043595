/*
 * Binds each Model_IncomeAccount to a single_income_account row showing name, credit, debit and
 * balance, alternating two background colours by position. A click on a row calls back into the
 * hosting IncomeAccount with the head's name, so the adapter must be built with that activity as
 * its context.
 */
package info.androidhive.clublions.income_account;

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
 * Shows one head with its totals per single_income_account row; tapping a row opens the head's
 * transactions in IncomeAccount's popup.
 */
public class Adapter_IncomeAccount extends RecyclerView.Adapter<Adapter_IncomeAccount.ViewHolder> {

    private List<Model_IncomeAccount> list_data;
    private Context context;

    public Adapter_IncomeAccount(List<Model_IncomeAccount> list_data, Context context) {
        this.list_data = list_data;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_income_account, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(Adapter_IncomeAccount.ViewHolder holder, int position) {

        // Even positions get the first colour and odd ones the second: rows 0 and 2 take the
        // first, rows 1 and 3 the second. Both branches set a colour because a recycled holder
        // would otherwise keep the previous row's colour.
        int modulo = position % 2;
        final Model_IncomeAccount model = list_data.get(position);
        holder.txtname.setText(model.getName());
        holder.credit.setText(model.getCredit());
        holder.debit.setText(model.getDebit());
        holder.balance.setText(model.getBalance());

        if (modulo == 0)
            holder.ll.setBackgroundColor(Color.rgb(173, 216, 230));
        else
            holder.ll.setBackgroundColor(Color.rgb(255, 255, 204));

        // A new listener is set on each bind, so a recycled row opens the head it now shows; any
        // context other than IncomeAccount fails the cast on click.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((IncomeAccount) context).ShowDetails(model.getName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list_data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll;
        private TextView txtname, credit, debit, balance;

        public ViewHolder(View itemView) {
            super(itemView);
            ll = itemView.findViewById(R.id.ll);
            txtname = itemView.findViewById(R.id.text_name);
            credit = itemView.findViewById(R.id.credit);
            debit = itemView.findViewById(R.id.debit);
            balance = itemView.findViewById(R.id.balance);
        }
    }
}
