package unnamed;

import com.evrenix.selectcitylibrary.AlphaBean;

import java.util.Comparator;

/** Orders names by their pinyin, syllable by syllable; a shorter name that is a prefix comes first. */
public class PinYinComparator implements Comparator<AlphaBean> {
    @Override
    public int compare(AlphaBean a, AlphaBean b) {
        String[] pa = a.getPinYin(), pb = b.getPinYin();
        for (int i = 0; i < Math.min(pa.length, pb.length); i++) {
            int c = pa[i].compareTo(pb[i]);
            if (c != 0) return c;
        }
        return pa.length - pb.length;
    }
}
