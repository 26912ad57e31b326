/*
 * Plain holder linking an id and an examId, both ints starting at 0, to an exams string and an
 * answer string. Its getters and setters store and return values unchanged.
 */
package com.privivan.english1100.models.ExcelModels;

public class ListOfExamsModels {
    private int id;
    private int examId;
    private String exams;
    private String answer;

    public String getAnswer() {
        return answer;
    }

    public int getExamId() {
        return examId;
    }

    public String getExams() {
        return exams;
    }

    public int getId() {
        return id;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }

    public void setExams(String exams) {
        this.exams = exams;
    }

    public void setId(int id) {
        this.id = id;
    }
}
