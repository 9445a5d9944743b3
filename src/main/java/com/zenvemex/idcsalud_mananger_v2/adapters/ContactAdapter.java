/*
 * Lists contacts with their phones and lets the user dial a contact, search, and mark or unmark a
 * favorite. The fav flag decides what the favorite icon does. In the favorites list a confirmation
 * dialog comes first, and a successful update removes the contact and reports the new count to
 * FavContactsActivity. Elsewhere the update runs at once and the icon is redrawn. Both paths show
 * a progress dialog while Contact.sendUpdateFavouriteRequest runs and report the result with a
 * toast. As in the alert list, a full list and a filtered list are kept, and rows are drawn from
 * the filtered one.
 */
package com.zenvemex.idcsalud_mananger_v2.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.zenvemex.idcsalud_mananger_v2.R;
import com.zenvemex.idcsalud_mananger_v2.activity.FavContactsActivity;
import com.zenvemex.idcsalud_mananger_v2.helpers.DialogHelpers;
import com.zenvemex.idcsalud_mananger_v2.helpers.DimensionHelper;
import com.zenvemex.idcsalud_mananger_v2.helpers.UICallback;
import com.zenvemex.idcsalud_mananger_v2.model.database.Contact;
import com.zenvemex.idcsalud_mananger_v2.model.database.ContactPhone;

import java.util.ArrayList;
import java.util.List;

public class ContactAdapter extends BaseAdapter implements Filterable {

    private final List<Contact> contacts;
    private List<Contact> filteredContacts;
    private final LayoutInflater inflater;
    /**
     * This is held as an Activity because it starts the dial intent, and in favorites mode it is
     * cast to FavContactsActivity.
     */
    private final Activity context;
    /**
     * This is true when the adapter backs the favorites screen, and in that case it must be built
     * with a FavContactsActivity.
     */
    private final boolean fav;

    public ContactAdapter(Activity context, boolean fav, List<Contact> contacts) {
        this.contacts = contacts;
        this.filteredContacts = this.contacts;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.fav = fav;
    }

    @Override
    public int getCount() {
        return filteredContacts.size();
    }

    @Override
    public Contact getItem(int position) {
        return filteredContacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        if (rowView == null) {
            rowView = inflater.inflate(R.layout.row_contact, parent, false);
        }

        Contact contact = filteredContacts.get(position);

        TextView name = rowView.findViewById(R.id.rc_name);
        name.setText(contact.getName());
        name.setSelected(true);

        // Initials are compared in upper case so that "a" and "A" fall under the same header.
        String currentLetter = contact.getName().substring(0, 1).toUpperCase();
        String previousLetter = "";

        if (position != 0) {
            previousLetter = filteredContacts.get(position - 1)
                    .getName().substring(0, 1).toUpperCase();
        }

        TextView shortName = rowView.findViewById(R.id.rc_short_name);
        shortName.setText(contact.getName().substring(0, 1).toUpperCase());

        LinearLayout letterLayout = rowView.findViewById(R.id.rc_letter_lay);
        TextView letter = rowView.findViewById(R.id.rc_letter);

        // A row gets a letter header when it starts a new initial. With the names Ana, Alberto and
        // Bea, row 0 shows the header A, row 1 hides it because A equals A, and row 2 shows B.
        if(position == 0 || !previousLetter.equalsIgnoreCase(currentLetter)) {
            letterLayout.setVisibility(View.VISIBLE);
            letter.setText(contact.getName().substring(0, 1).toUpperCase());
        } else {
            letterLayout.setVisibility(View.GONE);
        }

        LinearLayout phonesLayout = rowView.findViewById(R.id.rc_number_lay);
        // Rows are recycled, so the phone views left by the contact drawn here before are cleared
        // before this contact's phones are added.
        phonesLayout.removeAllViews();

        // Each phone adds two text lines: first its function and center joined by the two-string
        // format, then the number.
        for (ContactPhone phone : contact.getPhones()) {
            TextView function = new TextView(context);
            function.setTextColor(ContextCompat.getColor(context, R.color.black));
            function.setPadding(0, DimensionHelper.fromDpToPx(context, 5), 0, 0);
            function.setText(context.getString(R.string.two_strings_wit_a_dash, phone.getFunction(),
                    phone.getCenterName()));
            function.setSelected(true);
            phonesLayout.addView(function);

            TextView number = new TextView(context);
            number.setText(phone.getPhone());
            number.setSelected(true);
            phonesLayout.addView(number);
        }

        ImageView image = rowView.findViewById(R.id.rc_fav_icon);

        // The icon shows the current favorite state: the fav image for favorites and the add image
        // otherwise.
        if(contact.isFavorite()) {
            image.setImageResource(R.drawable.fav);
        } else {
            image.setImageResource(R.drawable.add_contact_color);
        }

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(fav) {
                    processClickInFavouriteContacts(contact);
                } else {
                    processClickInAllContacts(contact, image);
                }
            }
        });

        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the first phone number filled in, and the
                // user still has to place the call.
                String uri = "tel:" + contact.getPhones().get(0).getPhone().trim() ;
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(uri));
                context.startActivity(intent);
            }
        });

        return rowView;
    }

    /**
     * The favorite update is sent straight away. After success the icon is redrawn from
     * contact.isFavorite() as it stands after the request.
     */
    private void processClickInAllContacts(Contact contact, ImageView image) {
        Dialog dialog = DialogHelpers.showProgressDialog(context);
        dialog.show();

        contact.sendUpdateFavouriteRequest(context, new UICallback() {
            @Override
            public void onSuccess() {
                onLoadingFinishedWitSuccess(dialog, contact);

                if (contact.isFavorite()) {
                    image.setImageResource(R.drawable.fav);
                } else {
                    image.setImageResource(R.drawable.add_contact_color);
                }
            }

            @Override
            public void onFailure() {
                onLoadingFinishedWithFail(dialog, contact);
            }
        });
    }

    /**
     * Removing a favorite waits until the user accepts the confirmation dialog, and only its
     * accept action runs the request.
     */
    private void processClickInFavouriteContacts(Contact contact) {
        Runnable acceptRunnable = new Runnable() {
            @Override
            public void run() {
                Dialog dialog = DialogHelpers.showProgressDialog(context);
                contact.sendUpdateFavouriteRequest(context, new UICallback() {
                    @Override
                    public void onSuccess() {
                        onLoadingFinishedWitSuccess(dialog, contact);
                        // The contact is removed from both lists because after a filter pass they
                        // can be different lists. When they are the same list, the second remove
                        // finds nothing.
                        contacts.remove(contact);
                        filteredContacts.remove(contact);
                        // After the redraw, the remaining count is passed to
                        // FavContactsActivity.showOrHideListView.
                        notifyDataSetChanged();

                        ((FavContactsActivity)context).showOrHideListView(getCount());
                    }

                    @Override
                    public void onFailure() {
                        onLoadingFinishedWithFail(dialog, contact);
                    }
                });
            }
        };

        DialogHelpers.createDeleteFromFavDialog(context, acceptRunnable).show();
    }

    /**
     * The toast follows the favorite state after the failed request: a non-favorite gets the
     * add-failed string and a favorite gets the remove-failed one.
     */
    private void onLoadingFinishedWithFail(Dialog dialog, Contact contact){
        dialog.dismiss();
        if (!contact.isFavorite()) {
            Toast.makeText(context, R.string.to_fav_unsuccesfully, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, R.string.from_fav_unsuccesfully, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The toast is chosen by the favorite state after the request: a favorite gets
     * to_fav_succesfully, and any other contact gets from_fav_succesfully.
     */
    private void onLoadingFinishedWitSuccess(Dialog dialog, Contact contact){
        dialog.dismiss();

        if (contact.isFavorite()) {
            Toast.makeText(context, R.string.to_fav_succesfully, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, R.string.from_fav_succesfully, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                filteredContacts = (List<Contact>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List<Contact> FilteredArrList = new ArrayList<>();

                // An empty query returns the full contacts list itself.
                if(constraint.toString().equalsIgnoreCase("")) {
                    results.count = contacts.size();
                    results.values = contacts;
                } else {
                    for (Contact contact : contacts) {
                        // For matching, the center names of all phones are joined into one string
                        // and the functions into another, with no separator between entries.
                        String centerName = "";
                        String function = "";

                        for(ContactPhone phone : contact.getPhones()) {
                            centerName += phone.getCenterName();
                            function += phone.getFunction();
                        }

                        // A contact passes when its name, its joined center names or its joined
                        // functions contain the query regardless of case; for example "card"
                        // matches a phone whose function is "Cardiology".
                        if (contact.getName().toLowerCase().contains(constraint.toString().toLowerCase())
                                || centerName.toLowerCase().contains(constraint.toString().toLowerCase())
                                || function.toLowerCase().contains(constraint.toString().toLowerCase())) {

                            FilteredArrList.add(contact);
                        }
                    }

                    results.count = FilteredArrList.size();
                    results.values = FilteredArrList;
                }

                return results;
            }
        };
    }
}
