/*
 * Keeps a local SQLite copy of the contact list fetched from a remote service and reads it back as
 * Contact objects. The table holds one row per phone, so the id column repeats. loadList downloads
 * the list, then loadBulkData rewrites each contact's rows and deletes ids the server no longer
 * sends, all in one transaction. The select methods sort rows so that transformCursorToContactList
 * can fold consecutive rows with the same id into one Contact carrying several ContactPhone
 * entries. sendUpdateFavouriteRequest tells the server about a favourite change and, only after a
 * 200 answer, flips the flag on every local row of that contact; both network calls revalidate the
 * user and retry themselves after a 401.
 */
package com.zenvemex.idcsalud_mananger_v2.model.database;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zenvemex.idcsalud_mananger_v2.helpers.UICallback;
import com.zenvemex.idcsalud_mananger_v2.model.SQLiteManager;
import com.zenvemex.idcsalud_mananger_v2.model.database_columns_names.ContactsTable;
import com.zenvemex.idcsalud_mananger_v2.model.gson.GsonContact;
import com.zenvemex.idcsalud_mananger_v2.model.gson.GsonSimpleAnswer;
import com.zenvemex.idcsalud_mananger_v2.services.Services;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Contact {
	
	private String id;
	private String name;
	private boolean favorite;
	/**
	 * One entry per stored row of this contact, in the order the query returned them; the list is
	 * created on the first addPhone.
	 */
	private List<ContactPhone> phones;
	
	/**
	 * Eight columns in the same order as listAllColumnsNames, which the cursor readers depend on:
	 * index 0 is the id and index 7 the favourite flag. The id is not a key, since each phone of a
	 * contact gets its own row.
	 */
	public static String formCreateTableSQLCommand(){		
		return String.format("CREATE TABLE %s (%s TEXT NOT NULL, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s INTEGER DEFAULT 0);",ContactsTable.TABLE_NAME.toString(),ContactsTable.COLUMN_ID.toString(),ContactsTable.COLUMN_NAME.toString(),ContactsTable.COLUMN_FUNCTION.toString(),ContactsTable.COLUMN_PHONE.toString(),ContactsTable.COLUMN_CENTER_NAME.toString(),ContactsTable.COLUMN_TERRITORY_ID.toString(),ContactsTable.COLUMN_CENTER_ID.toString(),ContactsTable.COLUMN_IS_FAVOURITE.toString());
	}

	public static String formDropTableSQLCommand(){		
		return "DROP TABLE IF EXISTS "+ContactsTable.TABLE_NAME.toString();
	}

	public static void loadList(final Activity context, final UICallback callback){
		
		User currentUser=User.getInstance(context);
		
		// The service call is asynchronous, so the outcome reaches the UI only through callback.
		Services.createServiceToLoadContacts().update(currentUser.getAccessToken(), new Callback<List<GsonContact>>() {
		
			@Override
			public void success(List<GsonContact> list, Response response) {
				
				// A single element carrying a code is how the server reports an error inside a
				// normal response, so it is routed to the same status handling as a transport
				// failure.
				if(list.size()==1 && list.get(0).code!=null){
					Log.e("RegionService", "failure");
					processError(list.get(0).code);
				}else{
					Log.e("RegionService", "success");
					// The boolean from loadBulkData is not checked here, so onSuccess fires even
					// when a row failed to write.
					loadBulkData(context, list);
					callback.onSuccess();
				}
			}
			
			@Override
			public void failure(RetrofitError e) {
				
				// No response means the request never got an HTTP status, for instance with no
				// network; such failures are not retried.
				if(e.getResponse()!=null){
					processError(e.getResponse().getStatus());
				}else{
					callback.onFailure();
				}
			}
			
			public void processError(int status){
				// A 401 refreshes the user's credentials and then runs loadList again with the
				// same callback; any other status ends in onFailure.
				if(status==401){
					User.getInstance(context).revalidate(context, new Runnable() {
						
						@Override
						public void run() {
							loadList(context, callback);		
						}
					});
				}else{
					callback.onFailure();
				}
			}
		});
	}

	private static boolean loadBulkData(Context ctx,List<GsonContact> list){		
		
		SQLiteManager manager=new SQLiteManager(ctx);
		SQLiteDatabase db=manager.getWritableDatabase();
				
		// All writes and the final delete run in one transaction, which is marked successful
		// whatever all_ok turns out to be.
		db.beginTransaction();
		
		String idsList[]=new String[list.size()];
		
		boolean all_ok=true;
		
		for(int i=0;i<list.size();i++){
			
			GsonContact contact=list.get(i);
			
			idsList[i]=contact.getId();
			
			// once a contact fails, the remaining ones are not written
			all_ok=all_ok && loadBulkData(db, contact);
			
		}
		
		// remove every stored contact that is no longer in the received list
		if(idsList.length>0){
			// The placeholder list is built by turning n-1 zero chars into "?," and appending one
			// more "?"; with 3 ids this gives "?,?,?", one per bound id.
			db.delete(ContactsTable.TABLE_NAME.toString(), ContactsTable.COLUMN_ID.toString()+" NOT IN ("+new String(new char[idsList.length - 1]).replace("\0", "?,") + "?)", idsList);
		}else{
			// An empty list from the server empties the table.
			db.delete(ContactsTable.TABLE_NAME.toString(), null, null);
		}
		
		db.setTransactionSuccessful();
		db.endTransaction();
		// Each call gets its own connection through a new SQLiteManager and closes it here.
		db.close();
		
		return all_ok;
		
	}

	/**
	 * Writes one row per phone, keyed by contact id, center id and phone, in place of the
	 * contact's stored rows. Unlike the caller, &= does not short-circuit, so every phone is
	 * attempted even after a failure.
	 */
	private static boolean loadBulkData(SQLiteDatabase db,GsonContact contact){
		
		boolean all_ok=true;
		// Phones no longer received go with the old rows.
		db.delete(ContactsTable.TABLE_NAME.toString(), ContactsTable.COLUMN_ID.toString()+" = ?", new String[]{contact.getId()});
		
		for(GsonContact.GsonContactPhone phone:contact.getPhones()){
			
			ContentValues cv=new ContentValues();
			
			cv.put(ContactsTable.COLUMN_ID.toString(), contact.getId());
			cv.put(ContactsTable.COLUMN_NAME.toString(), contact.getName());
			cv.put(ContactsTable.COLUMN_FUNCTION.toString(), phone.getFunction());
			cv.put(ContactsTable.COLUMN_PHONE.toString(), phone.getPhone());
			cv.put(ContactsTable.COLUMN_CENTER_NAME.toString(), phone.getCenterName());
			cv.put(ContactsTable.COLUMN_CENTER_ID.toString(), phone.getCenterId());
			cv.put(ContactsTable.COLUMN_TERRITORY_ID.toString(), phone.getTerritoryId());
			cv.put(ContactsTable.COLUMN_IS_FAVOURITE.toString(), contact.isFavorite()?1:0);	
			
			// Because the contact's rows were deleted just above, this finds only a row inserted
			// earlier in this loop, that is, a repeated center and phone pair for the same
			// contact; that pair then updates instead of adding a second row.
			boolean itExits=isContactAlreadyInDatabase(db, contact.getId(), phone.getCenterId(), phone.getPhone());
			
			if(itExits){
				all_ok&=db.update(
						ContactsTable.TABLE_NAME.toString(), 
						cv, 
						String.format("%s = ? AND %s = ? AND %s = ?", ContactsTable.COLUMN_ID.toString(),ContactsTable.COLUMN_CENTER_ID,ContactsTable.COLUMN_PHONE),
						new String[]{contact.getId(),phone.getCenterId(),phone.getPhone()}
						)!=0;
			}else{
				
				cv.put(ContactsTable.COLUMN_ID.toString(), contact.getId());
				
				all_ok&=db.insert(
						ContactsTable.TABLE_NAME.toString(), 
						null,
						cv
						)!=-1;							
			}		
			
		}
		
		return all_ok;
		
	}


	public static List<Contact> selectAllContacts(Context ctx){
		SQLiteManager manager=new SQLiteManager(ctx);
		SQLiteDatabase db=manager.getWritableDatabase();
	
		db.beginTransaction();
		
		// Sorting by name and then id keeps the rows of one contact next to each other, even when
		// two contacts share the name. The grouping step merges only consecutive rows.
		Cursor cursor=db.query(ContactsTable.TABLE_NAME.toString(), 
				listAllColumnsNames(), 
				null, 
				null, 
				null, 
				null, 
				ContactsTable.COLUMN_NAME+", "+ContactsTable.COLUMN_ID+", "+ContactsTable.COLUMN_FUNCTION+", "+ContactsTable.COLUMN_CENTER_NAME);
		
		
		List<Contact> items= transformCursorToContactList(cursor);
		
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
		
		return items;

	}

	/**
	 * A row whose id equals the previous row's id, ignoring case, adds a phone to the last Contact
	 * in the list; any other row starts a new Contact. Only adjacency counts, so the caller's
	 * ORDER BY must keep a contact's rows together. Example: rows (A, phone 1), (A, phone 2), (B,
	 * phone 3) give two contacts, A with two phones.
	 */
	private static List<Contact> transformCursorToContactList(Cursor c){
		List<Contact> list = new ArrayList<Contact>();
		if (c.moveToFirst()) {
			String last_id="";
			do {
				if(c.getString(0).equalsIgnoreCase(last_id)){
					int size = list.size();
					transformCursorToContact(c, list.get(size-1));
				}else{
					list.add(transformCursorToContact(c));
				}
				last_id=c.getString(0);
			} while (c.moveToNext());
		}
		c.close();
		return list;
	}

	/**
	 * Reads columns by position, so it relies on the order of listAllColumnsNames; the territory
	 * id is index 5 and the center id index 6.
	 */
	private static Contact transformCursorToContact(Cursor c){
		Contact contact=new Contact();
		contact.setId(c.getString(0));
		contact.setName(c.getString(1));	
		
		ContactPhone phone=new ContactPhone();
		phone.setFunction(c.getString(2));
		phone.setPhone(c.getString(3));
		phone.setCenterName(c.getString(4));
		phone.setTerritoryId(c.getString(5));
		phone.setCenterId(c.getString(6));
		contact.addPhone(phone);
		
		contact.setFavorite(c.getInt(7)==1);
		
		return contact;
	}

	/**
	 * Same column reads as the one-argument form, but on an existing Contact: id, name and
	 * favourite are overwritten by the current row and one more phone is appended, so the last
	 * row's flag wins.
	 */
	private static Contact transformCursorToContact(Cursor c,Contact contact){
		contact.setId(c.getString(0));
		contact.setName(c.getString(1));	
		
		ContactPhone phone=new ContactPhone();
		phone.setFunction(c.getString(2));
		phone.setPhone(c.getString(3));
		phone.setCenterName(c.getString(4));
		phone.setTerritoryId(c.getString(5));
		phone.setCenterId(c.getString(6));
		contact.addPhone(phone);
		
		contact.setFavorite(c.getInt(7)==1);
		
		return contact;
	}
	

	private static String[] listAllColumnsNames(){
		return new String[]{
				ContactsTable.COLUMN_ID.toString(),
				ContactsTable.COLUMN_NAME.toString(),
				ContactsTable.COLUMN_FUNCTION.toString(),
				ContactsTable.COLUMN_PHONE.toString(),
				ContactsTable.COLUMN_CENTER_NAME.toString(),
				ContactsTable.COLUMN_TERRITORY_ID.toString(),
				ContactsTable.COLUMN_CENTER_ID.toString(),
				ContactsTable.COLUMN_IS_FAVOURITE.toString()
		};
	}
	
	/**
	 * Only exactly one match counts; zero or two matching rows both return false.
	 */
	private static boolean isContactAlreadyInDatabase(SQLiteDatabase db, String id, String center, String phone){	
		String query=String.format("SELECT * FROM %s WHERE %s = ? AND %s = ? AND %s = ?", ContactsTable.TABLE_NAME.toString(),ContactsTable.COLUMN_ID.toString(),ContactsTable.COLUMN_CENTER_ID.toString(),ContactsTable.COLUMN_PHONE.toString());		
		Cursor cursor=db.rawQuery(query, new String[]{id,center,phone});		
		boolean result= cursor.getCount()==1;
		cursor.close();
		return result;
	}
	
	/**
	 * Any number of rows for the id counts as present.
	 */
	private static boolean isContactAlreadyInDatabase(SQLiteDatabase db, String id){	
		String query=String.format("SELECT * FROM %s WHERE %s = ?", ContactsTable.TABLE_NAME.toString(),ContactsTable.COLUMN_ID.toString());		
		Cursor cursor=db.rawQuery(query, new String[]{id});		
		boolean result= cursor.getCount()>=1;
		cursor.close();
		return result;
	}
	
	/**
	 * Only rows flagged 1 are read, so a contact appears with just its flagged rows.
	 */
	public static List<Contact> selectFavoriteContacts(Context ctx){
		SQLiteManager manager=new SQLiteManager(ctx);
		SQLiteDatabase db=manager.getWritableDatabase();
	
		db.beginTransaction();
		
		String whereClause=String.format("%s = ?", ContactsTable.COLUMN_IS_FAVOURITE.toString());
		
		String args[]=new String[]{"1"};
		
		Cursor cursor=db.query(ContactsTable.TABLE_NAME.toString(), 
				listAllColumnsNames(), 
				whereClause, 
				args, 
				null, 
				null, 
				ContactsTable.COLUMN_NAME+", "+ContactsTable.COLUMN_ID+", "+ContactsTable.COLUMN_FUNCTION+", "+ContactsTable.COLUMN_CENTER_NAME);
		
		
		List<Contact> items= transformCursorToContactList(cursor);
		
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
		
		return items;

	}
	
	/**
	 * Filters rows by center id, so each returned contact carries only its phones at that center.
	 */
	public static List<Contact> selectContactsForHospital(Context ctx,String hospitalId){
		SQLiteManager manager=new SQLiteManager(ctx);
		SQLiteDatabase db=manager.getWritableDatabase();
	
		db.beginTransaction();
		
		String whereClause=String.format("%s = ?", ContactsTable.COLUMN_CENTER_ID.toString());
		
		String args[]=new String[]{hospitalId};
		
		Cursor cursor=db.query(ContactsTable.TABLE_NAME.toString(), 
				listAllColumnsNames(), 
				whereClause, 
				args, 
				null, 
				null, 
				ContactsTable.COLUMN_NAME+", "+ContactsTable.COLUMN_ID+", "+ContactsTable.COLUMN_FUNCTION+", "+ContactsTable.COLUMN_CENTER_NAME);
		
		
		List<Contact> items= transformCursorToContactList(cursor);
		
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
		
		return items;

	}

	/**
	 * Sends the access token, the contact id and an empty map; the request carries no new flag
	 * value.
	 */
	public void sendUpdateFavouriteRequest(final Activity context,final UICallback callback) {
		
		User currentUser=User.getInstance(context);
		
		Services.createServiceToUpdateContactFavouriteValue().update(currentUser.getAccessToken(),
				getId(),
				new HashMap<String, String>(),				
				new Callback<List<GsonSimpleAnswer>>() {

			@Override
			public void success(List<GsonSimpleAnswer> list, Response response) {

				// The order of the && matters: the local flag flips only after a first answer with
				// code 200, so a 401 retry never flips it twice. If the local write fails,
				// processError gets 200 and the callback sees onFailure.
				if(list.size()>0 && list.get(0).getCode()==200 && updateFavoriteValue(context)){
					callback.onSuccess();
				}else{
					// An empty answer is a failure too.
					processError(list.size()>0 ? list.get(0).getCode() : 0);
				}
			}

			@Override
			public void failure(RetrofitError e) {
				if(e.getResponse()!=null){
					processError(e.getResponse().getStatus());
				}else{
					callback.onFailure();
				}
			}
			
			public void processError(int status){
				if(status==401){
					User.getInstance(context).revalidate(context, new Runnable() {
						
						@Override
						public void run() {
							sendUpdateFavouriteRequest(context,callback);		
						}
					});
				}else{
					callback.onFailure();
				}
			}
		});

	}
	
	/**
	 * Flips the in-memory flag before writing, and it stays flipped even if the write returns
	 * false.
	 */
	private boolean updateFavoriteValue(Context ctx){
		SQLiteManager manager=new SQLiteManager(ctx);
		SQLiteDatabase db=manager.getWritableDatabase();
				
		db.beginTransaction();
		
		ContentValues cv=new ContentValues();
		
		setFavorite(!isFavorite());
				
		cv.put(ContactsTable.COLUMN_IS_FAVOURITE.toString(), isFavorite()?1:0);
		
		// The update sets the flag on every row of the contact, one per phone.
		if(isContactAlreadyInDatabase(db, getId())){
			boolean all_ok;
			all_ok=db.update(
					ContactsTable.TABLE_NAME.toString(), 
					cv, 
					String.format("%s = ?", ContactsTable.COLUMN_ID.toString()),
					new String[]{getId()}
					)!=0;
			db.setTransactionSuccessful();
			db.endTransaction();
			db.close();
			return all_ok;
		}else{			
			// With no stored row, a row holding only the id and flag is inserted; name and phone
			// columns stay null, and the contact reads back with the name "--".
			cv.put(ContactsTable.COLUMN_ID.toString(), getId());
			boolean all_ok;
			all_ok=db.insert(
					ContactsTable.TABLE_NAME.toString(), 
					null,
					cv
					)!=-1;	
			
			db.setTransactionSuccessful();
			db.endTransaction();
			db.close();
			
			return all_ok;
		}
		
		
	}

	private void setId(String id) {
		this.id = id;
	}

	private void setName(String name) {
		this.name = name;
	}

	private void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}

	private String getId() {
		return id;
	}

	public String getName() {
		// A null name is shown as "--".
		return name!=null?name:"--";
	}

	public boolean isFavorite() {
		return favorite;
	}

	public List<ContactPhone> getPhones() {
		return phones;
	}

	private void addPhone(ContactPhone phone){
		if(phones==null){
			phones=new ArrayList<ContactPhone>();
		}
		phones.add(phone);
	}
}
