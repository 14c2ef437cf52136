/*
 * Builds random letter strings.
 */
package app.targeting;

public class RandomStrings {
    /**
     * 产生一个length个字符的随机只包含大小写字母的随机字符串
     *
     * @param length
     * @return String
     */
    public static String randomString(int length) {
        char[] newVerifyCode = new char[length];
        for (int j = 0; j < length; j++) {
            // k is 0 or 1 with equal chance. Math.random() * 26 truncates to 0 through 25, so
            // adding 65 gives 'A' to 'Z' and adding 97 gives 'a' to 'z'.
            int k = (int) (Math.random() * 2);
            if (k == 0) {
                newVerifyCode[j] = (char) (Math.random() * 26 + 65); //大写字母
            } else {
                newVerifyCode[j] = (char) (Math.random() * 26 + 97);        //小写字母
            }
        }
        return new String(newVerifyCode);
    }
}
