/*
 * Stores a Navigation.View in an Android Parcel and rebuilds it. Each value is written as an int
 * key from an IdentityCollection. The constant's name follows only the first time that value is
 * seen. On read, a key already seen reuses its value; otherwise the name is read and recorded
 * under the key. The CREATOR and writeToParcel each start a fresh collection, so reuse only spans
 * one parcel operation.
 */
package com.velvara.velvara.event;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Navigation$View$$Parcelable
    implements Parcelable, ParcelWrapper<Navigation.View>
{

  private Navigation.View view;
  public static final Creator<Navigation$View$$Parcelable> CREATOR = new Creator<Navigation$View$$Parcelable>() {


    @Override
    public Navigation$View$$Parcelable createFromParcel(Parcel parcel) {
      return new Navigation$View$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public Navigation$View$$Parcelable[] newArray(int size) {
      return new Navigation$View$$Parcelable[size] ;
    }

  }
  ;

  public Navigation$View$$Parcelable(Navigation.View wrappedView) {
    view = wrappedView;
  }

  @Override
  public int describeContents() {
    return   0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(view, parcel, flags, new IdentityCollection());
  }

  public static void write(Navigation.View viewToWrite, Parcel parcel, int flags, IdentityCollection identityCollection) {
    // getKey gives -1 for a value not yet in the collection, so a repeated value costs only one
    // int.
    int key = identityCollection .getKey(viewToWrite);
    if (key !=-1) {
      parcel.writeInt(key);
    } else {
      parcel.writeInt(identityCollection .put(viewToWrite));
      // Uses Enum.name(), the constant identifier such as "Penpals", rather than the public name
      // label, because read() rebuilds the value with Enum.valueOf. A null view is written as a
      // null string and read back as null.
      parcel.writeString(((viewToWrite == null)?null:viewToWrite.name()));
    }
  }

  @Override
  public Navigation.View getParcel() {
    return view;
  }

  public static Navigation.View read(Parcel parcel, IdentityCollection identityCollection) {
    int id = parcel .readInt();
    Navigation.View view;
    if (identityCollection .containsKey(id)) {
      // A reserved id means the value is still being built higher up, so reading it here would be
      // a loop.
      if (identityCollection .isReserved(id)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.") ;
      }
      view = ((Navigation.View)identityCollection .get(id));
    } else {
      String nameValue = parcel .readString();
      view = ((nameValue == null)?null:Enum.valueOf(Navigation.View.class, nameValue));
      identityCollection .put(id, view);
    }
    return view;
  }

}
