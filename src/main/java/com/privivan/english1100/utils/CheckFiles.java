/*
 * Checks that a lesson folder holds every image and sound file its database rows name, and reports
 * the result through CheckFileDir. The constructor does all the work at once. It gathers expected
 * names from the exams under the given exam and from the media of each type-0 quiz. It then has
 * checkIsFile compare them with the Images and Sounds folders under AppUtils.Base_Path plus the
 * exam's file name, collecting gaps in missingItems. When a present folder has gaps, a
 * MyDialogShowLists dialog lets the user choose deletion before the callback fires; otherwise the
 * callback fires at once.
 */
package com.privivan.english1100.utils;

import android.app.Activity;
import android.view.View;

import com.privivan.english1100.activity.LessonsActivity;
import com.privivan.english1100.database.Db_Part;
import com.privivan.english1100.dialog.MyDialogShowLists;
import com.privivan.english1100.models.ExcelModels.ExamsModels;
import com.privivan.english1100.models.ExcelModels.MediaModels;
import com.privivan.english1100.models.ExcelModels.QuizzesModels;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CheckFiles {
    /**
     * Both checkIsFile calls fill this with "File : name" or "Directory : name" lines, which the
     * dialog shows as they are; the constructor reads it only after both calls.
     */
    List<String> missingItems = new ArrayList<>();
    Db_Part db;

    public CheckFiles(Activity activity, ExamsModels examsModels, CheckFileDir checkFileDir) {
        db = new Db_Part(activity);

        List<ExamsModels> examsModelsList =  db.getAllExams(examsModels.getId());
        List<String> listPicture = new ArrayList<>();
        List<String> listSound = new ArrayList<>();

        for (int i = 0; i < examsModelsList.size(); i++) {
            ExamsModels examsModels1 = examsModelsList.get(i);
            listSound.add(examsModels1.getSoundReadingAmerican());
            listSound.add( examsModels1.getSoundReadingBritish());
            // Pictures get ".jpg" appended, while sound names are compared exactly as stored. Exam
            // names are not deduplicated here, so a repeated name can give repeated missing lines.
            listPicture.add(examsModels1.getImages() + ".jpg");

            List<QuizzesModels> quizzesModelsList = db.getAllQuizzByExamIdAndType(examsModels1.getId(), 0);
            List<MediaModels> mediaModelsList = db.getAllMediaByLssonId(examsModels1.getId());

            for (int j = 0; j < quizzesModelsList.size(); j++) {
                MediaModels mediaModels;
                mediaModels = db.getMedia(quizzesModelsList.get(j).getId());
                // An image field may hold several names joined by "/", and each piece becomes its
                // own expected picture, e.g. "cat/dog" expects cat.jpg and dog.jpg.
                String[] arr = mediaModels.getImage().split("/");

                mediaModels.getVideo().split("/");


                if (!listPicture.contains(quizzesModelsList.get(j).getSimage() + ".jpg")) {
                    listPicture.add(quizzesModelsList.get(j).getSimage() + ".jpg");
                }

                for (String s : arr) {
                    if (!listPicture.contains(s + ".jpg")) {
                        listPicture.add(s + ".jpg");
                    }
                }
                listSound.add(mediaModels.getWordaudioBritish());
                listSound.add( mediaModels.getWordaudioAmerican());
                listSound.add( mediaModels.getAudioslow_aBritish());
                listSound.add( mediaModels.getAudioslow_bBritish());

                listSound.add( mediaModels.getAudiofast_aAmerican());
                listSound.add( mediaModels.getAudiofast_bAmerican());
            }
        }

        String basePath = AppUtils.Base_Path(activity);
//////////////////////////////////////Check upload Photo :
        checkIsFile(basePath + examsModels.getFileName() +"/Images", listPicture);
//////////////////////////////////////Check upload Sound : checkIsFile

        checkIsFile(basePath + examsModels.getFileName() + "/Sounds", listSound);
        // checkIsFile has already run, so a missing lesson folder still toasts and adds two
        // Directory lines, which the missing-folder branch below then ignores.
        File lessonDir = new File(basePath + examsModels.getFileName());


        if (lessonDir.exists()) {
            if (missingItems.size() > 0) {
                LessonsActivity.rootLoading.setVisibility(View.GONE);
                // The callback waits for the dialog and gets ok=false with the user's choice; when
                // the user chose deletion, the folder is deleted before the callback runs.
                new MyDialogShowLists(activity, missingItems, isDelete -> {

                    if (isDelete) {
                        UtilsApplication.deleteDir2(lessonDir);
                        UtilsApplication.deleteDir(lessonDir);
                    }
                    checkFileDir.WhenCheckisComplete(false, isDelete);
                });
            } else {
                checkFileDir.WhenCheckisComplete(true, false);
            }
        } else {
            // A missing folder reports ok=false with delete=true, the same pair a confirmed
            // deletion produces.
            checkFileDir.WhenCheckisComplete(false, true);
        }
    }

    public void checkIsFile(String Path, List<String> listMustFile) {
        File dir = new File(Path);
        if (dir.exists()) {
            File[] listAllFile = dir.listFiles();
            List<String> FileNames = new ArrayList<>();
            // Matching uses String.equals, so case and extension must agree exactly with the name
            // on disk.
            for (int i = 0; i < listAllFile.length; i++) {FileNames.add(listAllFile[i].getName());}
            for (int j = 0; j < listMustFile.size(); j++) {
                if (!FileNames.contains(listMustFile.get(j))) {
                    missingItems.add("File : " + listMustFile.get(j));
                }
            }
        } else {
            UtilsApplication.logToast(Path + " Is Not Ready");
            String[] arr = Path.split("/");
            // Only the last path segment is reported, e.g. ".../lesson1/Sounds" gives "Directory :
            // Sounds".
            missingItems.add("Directory : " + arr[arr.length - 1]);
        }
    }

    public interface CheckFileDir {
        void WhenCheckisComplete(boolean ok, boolean delete);
    }
}
