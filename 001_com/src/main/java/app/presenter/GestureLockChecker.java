/*
 * Runs a two-step gesture setup: the first gesture of at least 4 points is remembered, and each
 * later gesture is compared point by point with it. verifyGesture reports the step it took as one
 * of the RESULT_ codes. A matching later gesture is stored through GestureSecurityManager. reset
 * returns the checker to its first step.
 */
package app.presenter;

import com.baidu.commonlib.umbrella.gesturelock.GestureSecurityManager;
import com.baidu.commonlib.umbrella.gesturelock.LockGesture;

/**
 * 手势锁密码检查类，初始设置手势锁之后，存下输入的手势键，后面每次输入时都会判断是否一致
 */
public class GestureLockChecker {

    public boolean firstInput = true; //是否是初始设置手势锁
    public int[] inputGesture; //输入的手势
    public int[] savedGesture; //首次输入的手势

    //结果：未存入手势锁
    public static final int RESULT_NOT_SAVED = 0;
    //结果：手势过短
    public static final int RESULT_TOO_SHORT = 1;
    //结果：初始设置手势
    public static final int RESULT_FIRST_SET =2;
    //结果：与设置的手势锁不一致
    public static final int RESULT_MISMATCH = 3;
    //结果：与设置的手势锁一致
    public static final int RESULT_MATCH = 4;

    /**
     * 检查手势是否正确
     * @param gesture 输入的手势，保存的每个block的编号
     * @return 检查结果，RESULT_* 之一
     */
    public int verifyGesture(int[] gesture) {
        // Only the first gesture is length-checked. For example, a 3-point first input returns
        // RESULT_TOO_SHORT and leaves firstInput true, so the next input is again treated as the
        // first.
        if(firstInput && gesture.length < 4){
            return RESULT_TOO_SHORT;
        }
        if(firstInput){
            firstInput = false;
            // The caller's array is kept by reference, not copied.
            savedGesture = gesture;
            return RESULT_FIRST_SET;
        }else{
            inputGesture = gesture;

            // Both in-class paths change firstInput and savedGesture together, so this case needs
            // the public fields to be changed from outside.
            if(savedGesture == null){
                return RESULT_NOT_SAVED;
            }

            if(savedGesture.length != gesture.length){
                return RESULT_MISMATCH;
            }else{
                //长度一样，判断手势每个block值是否一致
                for(int i=0; i<inputGesture.length; i++){
                    if(inputGesture[i] != savedGesture[i]){
                        return RESULT_MISMATCH;
                    }
                }

                //安全管理器保存手势密码
                StringBuilder sb = new StringBuilder();
                // The points are joined without separators before being parsed into a LockGesture;
                // for example, {1,2,5,8} becomes "1258".
                for(int i=0; i<inputGesture.length; i++){
                    sb.append(inputGesture[i]);
                }
                GestureSecurityManager manager = GestureSecurityManager.getInstance();
                LockGesture lockGesture = LockGesture.fromString(sb.toString());
                manager.saveGesture(lockGesture);

                // firstInput stays false, so each later call compares against the same saved
                // gesture and saves it again on every match.
                return RESULT_MATCH;
            }
        }
    }

    /**
     * 重置，从头开始两次验证
     */
    public void reset(){
        firstInput = true;
        savedGesture = null;
    }




}
