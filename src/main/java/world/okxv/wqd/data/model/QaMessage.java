/*
 * A question text with its list of QaAnswer choices, returned as stored.
 */
package world.okxv.wqd.data.model;

import java.util.List;

public class QaMessage {
    private String questionContent;
    private List<QaAnswer> answers;

    public String getQuestionContent() {
        return questionContent;
    }

    public List<QaAnswer> getAnswers() {
        return answers;
    }
}
