/*
 * One answer choice: a string id and its text.
 */
package world.okxv.wqd.data.model;

public class QaAnswer {
    private String answerId;
    private String answer;

    public String getAnswerId() {
        return answerId;
    }

    public String getAnswer() {
        return answer;
    }
}
