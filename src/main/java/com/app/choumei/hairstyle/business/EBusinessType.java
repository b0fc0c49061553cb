/*
 * Names each business request type and builds the model object that performs it. Every constant
 * passes null, so each keeps the default SimpleModel class. createModel instantiates that class by
 * reflection and initialises it with this type, the handler and optional list parameters.
 */
package com.app.choumei.hairstyle.business;

import cn.com.cylevel.inject.FRequestEntity;

import com.app.choumei.hairstyle.inject.IBusinessHandle;
import com.app.choumei.hairstyle.model.BaseModel;
import com.app.choumei.hairstyle.model.SimpleModel;

public enum EBusinessType {

    Index(null),
    place(null),
    works(null),
    homepage(null),
    item(null),
    salon(null),
    history(null),
    comment(null),
    appointment(null),
    login(null),
    consume(null),
    submit(null),
    pay(null),
    task(null),
    cancel(null),
    sms(null),
    voice(null),
    getAccessTokenByRefreshToken(null),
    redeem(null),
    list(null),
    albums(null),
    token(null),
    detail(null),
    branch(null),
    praise(null),
    nearby(null),
    active(null),
    collection(null),
    stylist(null),
    laisee(null),
    choumei(null),
    allArea(null),
    album(null),
    add(null),
    plus(null),
    delete(null),
    quantity(null),
    system(null),
    read(null),
    reg(null)

    ;

    EBusinessType(Class<? extends BaseModel> modelClazz)
    {
        // The field initializer below runs before this constructor body, so a null argument leaves
        // SimpleModel in place.
        if(modelClazz != null)
            this.modelClazz = modelClazz;
    }

    private Class<? extends BaseModel> modelClazz = SimpleModel.class;

    public <M extends BaseModel> M createModel(IBusinessHandle businessHandle, FRequestEntity.ListRequestParams requestParams)
    {
        // If reflection fails, the stack trace is printed and null is returned to the caller.
        BaseModel result = null;
        try {
            result = modelClazz.newInstance();
            result.init(this, businessHandle, requestParams);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // The cast is unchecked, so a caller expecting a different model type gets a
        // ClassCastException at its own assignment.
        return (M) result;
    }

    public <M extends BaseModel> M createModel(IBusinessHandle businessHandle)
    {
        // Passes null list parameters to the full overload.
        return createModel(businessHandle, null);
    }

}
