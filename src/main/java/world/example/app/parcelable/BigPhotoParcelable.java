/*
 * Packs an index and a list of image URL strings into a Parcel so they can pass between Android
 * components. writeToParcel writes the int, then the string list. The protected Parcel
 * constructor, reached through CREATOR, reads them back in that same order.
 */
package world.example.app.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BigPhotoParcelable implements Parcelable {

    public BigPhotoParcelable(int index, List<String> imgUrlList) {
        this.index = index ;
        this.imgUrlList = imgUrlList ;
    }

    public int index;

    public List<String> imgUrlList ;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(index);
        parcel.writeStringList(imgUrlList);
    }

    public static final Creator<BigPhotoParcelable> CREATOR = new Creator<BigPhotoParcelable>() {
        @Override
        public BigPhotoParcelable createFromParcel(Parcel parcel) {
            return new BigPhotoParcelable(parcel);
        }

        @Override
        public BigPhotoParcelable[] newArray(int i) {
            return new BigPhotoParcelable[i];
        }
    };

    protected BigPhotoParcelable(Parcel in) {
        index = in.readInt();
        // createStringArrayList pairs with writeStringList and builds a fresh ArrayList; a list
        // written as null comes back as null.
        imgUrlList = in.createStringArrayList();
    }
}
