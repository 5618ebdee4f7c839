/*
 * Manages a greenDAO session for VideoDownload records. The constructor copies that DAO's config,
 * gives the copy an identity scope of the requested type, builds VideoDownloadDao on it and
 * registers it for the entity class. clear() empties that scope's cache.
 */
package com.norsanex.miaokanvideo.greendao;

import com.norsanex.miaokanvideo.db.VideoDownload;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

  private final DaoConfig videoDownloadDaoConfig;

  private final VideoDownloadDao videoDownloadDao;

  public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
    DaoConfig> daoConfigMap) {
    super(db);

    // Cloning keeps this session's identity scope off the shared config in daoConfigMap. This line
    // throws if the map has no entry for VideoDownloadDao.
    videoDownloadDaoConfig = daoConfigMap.get(VideoDownloadDao.class).clone();
    videoDownloadDaoConfig.initIdentityScope(type);

    videoDownloadDao = new VideoDownloadDao(videoDownloadDaoConfig, this);

    registerDao(VideoDownload.class, videoDownloadDao);
  }
    
    public void clear() {
        videoDownloadDaoConfig.clearIdentityScope();
    }

  public VideoDownloadDao getVideoDownloadDao() {
    return videoDownloadDao;
  }

}
