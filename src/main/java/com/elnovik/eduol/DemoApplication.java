package com.elnovik.eduol;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.elnovik.eduol.di.AppModule;
import com.elnovik.eduol.entity.Book;
import com.elnovik.eduol.entity.Course;
import com.elnovik.eduol.entity.SaveProblem;
import com.elnovik.eduol.entity.User;
import com.elnovik.eduol.entity.VideoDown;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.liulishuo.filedownloader.FileDownloader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dagger.ObjectGraph;

/**
 * The application: app-wide state. What must outlive a restart (account, default course, flags,
 * video positions, share unlocks, bookmarks, done question ids) is kept in SharedPreferences,
 * objects as Gson JSON; the rest lives in memory.
 */
public class DemoApplication extends Application {
    private static final String PREFS = "eduol";
    private static final String KEY_ACCOUNT = "Emaccount";
    private static final String KEY_COURSE = "DeftCourse";
    private static final String KEY_PROBLEM = "SaveProblem";
    private static DemoApplication instance;

    /**
     * In-memory session values (publicKey, encryptToken, the current test's "SaveProblem" list).
     */
    public Map<String, Object> pService = new HashMap<String, Object>();

    private final Gson gson = new Gson();
    private ObjectGraph objectGraph;
    private DisplayImageOptions options;
    private User account;
    private Course deftCourse;
    private List<Course> couseList;
    private List<Book> bookList;
    private String hdong;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        FileDownloader.setup(this);
        objectGraph = ObjectGraph.create(new AppModule());
    }

    public static DemoApplication getInstance() {
        return instance;
    }

    /**
     * The application graph extended by modules.
     */
    public ObjectGraph addModuleToGraph(List<Object> modules) {
        return objectGraph.plus(modules.toArray());
    }

    /**
     * Shared image options: memory and disk cache.
     */
    public DisplayImageOptions options() {
        if (options == null) {
            options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
        }
        return options;
    }

    /**
     * The logged-in user, or null.
     */
    public User getAccount() {
        if (account == null) {
            account = read(KEY_ACCOUNT, User.class);
        }
        return account;
    }

    /**
     * Stores the logged-in user; null logs out and clears the stored account.
     */
    public void setAccount(User user) {
        account = user;
        write(KEY_ACCOUNT, user);
    }

    public Course getDeftCourse() {
        if (deftCourse == null) {
            deftCourse = read(KEY_COURSE, Course.class);
        }
        return deftCourse;
    }

    public void setDeftCourse(Course course) {
        deftCourse = course;
        write(KEY_COURSE, course);
    }

    public List<Course> getCouseList() {
        return couseList;
    }

    public void setCouseList(List<Course> list) {
        couseList = list;
    }

    public void setBookList(List<Book> list) {
        bookList = list;
    }

    /**
     * Promo text for the index page; nothing sets it yet.
     */
    public String getHdong() {
        return hdong;
    }

    /**
     * "true" once the guide pages were passed, else null.
     */
    public String getIsOnly() {
        return prefs().getString("IsOnly", null);
    }

    public void setIsOnly(String value) {
        prefs().edit().putString("IsOnly", value).apply();
    }

    /**
     * "true" once the coin popup was handled, else null.
     */
    public String getXkbOnly() {
        return prefs().getString("XkbOnly", null);
    }

    public void setXkbOnly(String value) {
        prefs().edit().putString("XkbOnly", value).apply();
    }

    /**
     * Null until the privacy dialog was accepted.
     */
    public String getIsShowPrivate() {
        return prefs().getString("IsShowPrivate", null);
    }

    public void setIsShowPrivate(String value) {
        prefs().edit().putString("IsShowPrivate", value).apply();
    }

    /**
     * Removes a stored entry, from the preferences and from pService.
     */
    public void Clearn(String key) {
        prefs().edit().remove(key).apply();
        pService.remove(key);
        if (KEY_ACCOUNT.equals(key)) {
            account = null;
        } else if (KEY_COURSE.equals(key)) {
            deftCourse = null;
        }
    }

    /**
     * Keeps the answer in the current test's list (pService "SaveProblem"), replacing an earlier
     * answer to the same question.
     */
    @SuppressWarnings("unchecked")
    public void setProblem(SaveProblem problem) {
        List<SaveProblem> list = (List<SaveProblem>) pService.get(KEY_PROBLEM);
        if (list == null) {
            list = new ArrayList<SaveProblem>();
            pService.put(KEY_PROBLEM, list);
        }
        for (int i = 0; i < list.size(); i++) {
            Object id = list.get(i).getDidQuestionId();
            if (id != null && id.equals(problem.getDidQuestionId())) {
                list.set(i, problem);
                return;
            }
        }
        list.add(problem);
    }

    /**
     * The current test's answers, or null when none were kept.
     */
    @SuppressWarnings("unchecked")
    public List<SaveProblem> getsetProblem() {
        return (List<SaveProblem>) pService.get(KEY_PROBLEM);
    }

    /**
     * Stored play position/cache state of a video, or null.
     */
    public VideoDown getVideodown(Integer vid) {
        return read("VideoDown" + vid, VideoDown.class);
    }

    public void setVideodown(Integer vid, VideoDown videoDown) {
        write("VideoDown" + vid, videoDown);
    }

    /**
     * 1 once the parent course pid was unlocked by sharing, else 0.
     */
    public int getConfigShare(Integer pid) {
        return prefs().getInt("ConfigShare" + pid, 0);
    }

    public void setConfigShare(Integer pid, int value) {
        prefs().edit().putInt("ConfigShare" + pid, value).apply();
    }

    /**
     * Saved page of a book, 0 when none.
     */
    public int getBookmarks(Integer bookId) {
        return prefs().getInt("Bookmarks" + bookId, 0);
    }

    /**
     * Done question ids of a chapter as "id,id,", or null.
     */
    public String getDidChaptId(Integer chapterId) {
        return prefs().getString("DidChaptId" + chapterId, null);
    }

    /**
     * Appends ids ("id,id,") to the chapter's done ids; null resets them.
     */
    public void SaveDidChaptId(Integer chapterId, String ids) {
        if (ids == null) {
            prefs().edit().remove("DidChaptId" + chapterId).apply();
            return;
        }
        String old = getDidChaptId(chapterId);
        prefs().edit().putString("DidChaptId" + chapterId, old == null ? ids : old + ids).apply();
    }

    /**
     * Bought materials (materiaProper -> count) of the account's order for a subcourse, or null.
     */
    public Map<String, Integer> getMateriaBuy(Integer subcourseId) {
        User user = getAccount();
        if (user == null || user.getOrderDetial() == null) {
            return null;
        }
        return getConfigBuy(subcourseId, user.getOrderDetial().getConfig());
    }

    /**
     * Reads an order config, JSON {"subcourseId":{"materiaProper":count}}, for one subcourse;
     * null when absent or unreadable.
     */
    public Map<String, Integer> getConfigBuy(Integer subcourseId, String config) {
        if (config == null || subcourseId == null) {
            return null;
        }
        try {
            Map<String, Map<String, Integer>> all = gson.fromJson(config,
                    new TypeToken<Map<String, Map<String, Integer>>>() { }.getType());
            return all == null ? null : all.get(String.valueOf(subcourseId));
        } catch (JsonParseException e) {
            return null;
        }
    }

    private SharedPreferences prefs() {
        return getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private <T> T read(String key, Class<T> type) {
        String json = prefs().getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    private void write(String key, Object value) {
        if (value == null) {
            prefs().edit().remove(key).apply();
        } else {
            prefs().edit().putString(key, gson.toJson(value)).apply();
        }
    }
}
