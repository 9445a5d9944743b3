/*
 * Mirrors a glossary fetched from a remote service into a SQLite table keyed by term name and
 * reads it back sorted by name. loadList downloads with the user's access token, and loadBulkData
 * updates or inserts each term and deletes names the server no longer sends, all in one
 * transaction. Only after that write does the callback learn the outcome. A 401, whether it comes
 * as an HTTP status or as a single coded element in the list, revalidates the user and repeats
 * loadList.
 */
package com.zenvemex.idcsalud_mananger_v2.model.database;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenvemex.idcsalud_mananger_v2.helpers.UICallback;
import com.zenvemex.idcsalud_mananger_v2.model.SQLiteManager;
import com.zenvemex.idcsalud_mananger_v2.model.database_columns_names.GlossaryItemTable;
import com.zenvemex.idcsalud_mananger_v2.model.gson.GsonGlossaryItem;
import com.zenvemex.idcsalud_mananger_v2.services.Services;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GlossaryItem {
	private String name;
	private String description;
	
	public static void loadList( final Activity context, final UICallback callback){
				
		User currentUser=User.getInstance(context);
		
		Services.createServiceToLoadGlossary().update(currentUser.getAccessToken(), new Callback<List<GsonGlossaryItem>>() {
		
			@Override
			public void success(List<GsonGlossaryItem> list, Response response) {
				
				// A one-element list whose code is set is an error inside a normal response; it
				// goes through the same status handling as a transport failure.
				if(list.size()==1 && list.get(0).code!=null){
					processError(list.get(0).code);
				}else{
					// A write that failed is reported, though the rest is kept.
					if(loadBulkData(context, list)){
						callback.onSuccess();
					}else{
						callback.onFailure();
					}
				}
			}
			
			@Override
			public void failure(RetrofitError e) {
				// Without a response there is no status to check, so the callback fails directly
				// with no retry.
				if(e.getResponse()!=null){
					processError(e.getResponse().getStatus());
				}else{
					callback.onFailure();
				}
			}
			
			public void processError(int status){
				// After revalidating, loadList runs again with the same callback, so the caller
				// hears only from the retried request.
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
	
	public static String formCreateTableSQLCommand(){		
		// The name is the primary key, so there is at most one row per term and the
		// update-or-insert below works by name.
		return String.format("CREATE TABLE %s (%s TEXT NOT NULL PRIMARY KEY, %s TEXT);",GlossaryItemTable.TABLE_NAME.toString(),GlossaryItemTable.COLUMN_NAME.toString(),GlossaryItemTable.COLUMN_DESCRIPTION.toString());
	}

	public static String formDropTableSQLCommand(){		
		return "DROP TABLE IF EXISTS "+GlossaryItemTable.TABLE_NAME.toString();
	}

	private static boolean loadBulkData(Context ctx,List<GsonGlossaryItem> list){		
		
		SQLiteManager manager=new SQLiteManager(ctx);
		SQLiteDatabase db=manager.getWritableDatabase();
				
		// Writes and the final delete share one transaction, which is committed even when all_ok
		// is false.
		db.beginTransaction();
		
		String itemsIdentifiers[]=new String[list.size()];
		
		boolean all_ok=true;
		
		for(int i=0;i<list.size();i++){
			
			GsonGlossaryItem item=list.get(i);
			
			itemsIdentifiers[i]=item.getName();
			
			// once an item fails, the remaining ones are not written
			all_ok=all_ok && loadBulkData(db, item);
			
		}
		
		// remove every stored item that is no longer in the received list
		if(itemsIdentifiers.length>0){
			// n names give n placeholders: n-1 zero chars become "?," and one "?" closes the list,
			// so 2 names yield "?,?".
			db.delete(GlossaryItemTable.TABLE_NAME.toString(), GlossaryItemTable.COLUMN_NAME.toString()+" NOT IN ("+new String(new char[itemsIdentifiers.length - 1]).replace("\0", "?,") + "?)", itemsIdentifiers);
		}else{
			// An empty list from the server clears the table.
			db.delete(GlossaryItemTable.TABLE_NAME.toString(), null, null);
		}
		
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
		
		return all_ok;
		
	}

	private static boolean loadBulkData(SQLiteDatabase db,GsonGlossaryItem item){
		
		boolean all_ok;
		
		ContentValues cv=new ContentValues();
		
		cv.put(GlossaryItemTable.COLUMN_DESCRIPTION.toString(), item.getDescription());	
				
		// A name repeated in the received list is inserted the first time and updated the next, so
		// the later description wins.
		if(isItemAlreadyInDatabase(db, item.getName())){
			all_ok=db.update(
					GlossaryItemTable.TABLE_NAME.toString(), 
					cv, 
					String.format("%s = ?", GlossaryItemTable.COLUMN_NAME.toString()),
					new String[]{item.getName()}
					)!=0;
		}else{
			cv.put(GlossaryItemTable.COLUMN_NAME.toString(), item.getName());
			// insert returns -1 on failure, which marks this item as failed; through the caller's
			// short-circuit, the items after it are then not written.
			all_ok=db.insert(
					GlossaryItemTable.TABLE_NAME.toString(), 
					null,
					cv
					)!=-1;
		}
		
		return all_ok;
		
	}

	private static boolean isItemAlreadyInDatabase(SQLiteDatabase db, String name){	
		String query=String.format("SELECT * FROM %s WHERE %s = ?", GlossaryItemTable.TABLE_NAME.toString(),GlossaryItemTable.COLUMN_NAME.toString());		
		Cursor cursor=db.rawQuery(query, new String[]{name});		
		// The primary key allows at most one row per name, so a count of 1 means present.
		boolean result= cursor.getCount()==1;
		cursor.close();		
		return result;
	}

	public static List<GlossaryItem> selectAllGlossaryItems(Context ctx){
		SQLiteManager manager=new SQLiteManager(ctx);
		SQLiteDatabase db=manager.getWritableDatabase();
	
		db.beginTransaction();
		
		// The column order from listAllColumnsNames fixes the cursor indices read later: 0 is the
		// name, 1 the description.
		Cursor cursor=db.query(GlossaryItemTable.TABLE_NAME.toString(), 
				listAllColumnsNames(), 
				null, 
				null, 
				null, 
				null, 
				GlossaryItemTable.COLUMN_NAME.toString());
		
		List<GlossaryItem> items= transformCursorToGlossaryItemList(cursor);
		
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
		
		return items;

	}

	private static String[] listAllColumnsNames() {
		return new String[]{
				GlossaryItemTable.COLUMN_NAME.toString(),
				GlossaryItemTable.COLUMN_DESCRIPTION.toString()
		};
	}

	private static List<GlossaryItem> transformCursorToGlossaryItemList(Cursor c) {
		List<GlossaryItem> list = new ArrayList<GlossaryItem>();
		if (c.moveToFirst()) {
			do {
				list.add(transformCursorToGlossaryItem(c));
			} while (c.moveToNext());
		}
		c.close();
		return list;
	}

	private static GlossaryItem transformCursorToGlossaryItem(Cursor c) {
		GlossaryItem item=new GlossaryItem();
		item.setName(c.getString(0));
		item.setDescription(c.getString(1));
		return item;
	}

	public String getName() {
		return name;
	}

	private void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	private void setDescription(String description) {
		this.description = description;
	}
	
	
	
}
